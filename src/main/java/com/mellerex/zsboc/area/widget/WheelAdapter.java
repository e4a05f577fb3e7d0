/*
 * Gives a wheel its item count, string items and maximum length.
 */
package com.mellerex.zsboc.area.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
    public int getItemsCount();
    public String getItem(int position);
    public int getMaximumLength();
}
