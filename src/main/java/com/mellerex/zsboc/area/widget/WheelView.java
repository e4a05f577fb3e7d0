/*
 * Wheel picker that rebuilds its rows from the adapter on every change instead of scrolling them.
 * showItems lays out the current item with visibleItems/2 neighbours on each side, pads past
 * either end with empty rows and highlights the centre. On release, a drag or tap becomes a step
 * count for setCurrentItem, which clamps the index and then notifies the listeners.
 */
package com.mellerex.zsboc.area.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mellerex.zsboc.area.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项及其前后各若干项，上下拖动或点按某项来转动
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/**
	 * The number of rows shown is 2*(visibleItems/2)+1, so both 5 and 4 give 5 rows.
	 */
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float downY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		showItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index, kept within the items; listeners hear of each change.
	 */
	public void setCurrentItem(int index) {
		// Until an adapter with items is set, calls are ignored and currentItem keeps its value.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamps the index into range: with 7 items, 10 becomes 6 and -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		// Listeners fire only for a real change, after the rows are rebuilt.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			showItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	/** 转动若干项（time不做动画） */
	public void scroll(int itemsToScroll, int time) {
		setCurrentItem(currentItem + itemsToScroll);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount()
					? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
			if (i == currentItem) {
				item.setBackgroundColor(Color.rgb(200, 230, 201));
			}
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0
				&& getChildAt(0).getHeight() > 0) {
			int itemHeight = getChildAt(0).getHeight();
			// Row height is taken from the first child and applied to every row. Dragging up by
			// 2.6 rows rounds to 3 and moves 3 items forward.
			int items = Math.round((downY - event.getY()) / itemHeight);
			if (items == 0) {
				// 点按：所点的项转到中间
				items = (int) (event.getY() / itemHeight) - visibleItems / 2;
			}
			scroll(items, 0);
		}
		// Returning true keeps the move and up events coming after the down event.
		return true;
	}
}
