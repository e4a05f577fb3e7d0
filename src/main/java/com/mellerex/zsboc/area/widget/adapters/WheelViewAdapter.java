package com.mellerex.zsboc.area.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

    /** 
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /** 
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays an empty wheel view item
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using it. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return A View corresponding to the empty item
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Get a View that displays the data at the specified position in the data set
     * @param index the index in the wheel view
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using it. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return A View corresponding to the item at the specified position
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get the items count
     * @return the count of the item
     */
    public int getItemsCount();
}
