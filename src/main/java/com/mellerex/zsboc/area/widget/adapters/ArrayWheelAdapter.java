/*
 * Wheel adapter over a fixed array that shows each element's toString as a centred text row.
 */
package com.mellerex.zsboc.area.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器，每项一个文字
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Each item is built on the empty row, so filled and blank rows share padding and text
		// size and the wheel's rows stay even.
		TextView view = getEmptyItem(convertView, parent);
		view.setText(items[index].toString());
		return view;
	}

	@Override
	public TextView getEmptyItem(View convertView, ViewGroup parent) {
		// A new view is made on every call; convertView is not reused.
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// Padding is in pixels and text size is in sp.
		view.setPadding(0, 12, 0, 12);
		view.setTextSize(16);
		return view;
	}

	/** The items never change, so there is nothing to report to an observer. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
