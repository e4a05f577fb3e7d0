/*
 * RecyclerView decoration that reserves a strip below every row and paints a light gray line in it
 * between visible rows.
 */
package com.mellerex.zsboc.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表行之间的分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();
	private final int height;

	public DividerItemDecoration(Context context, AttributeSet attrs) {
		paint.setColor(Color.LTGRAY);
		// Roughly one dp in pixels, and at least 1: density 1.5 gives 2, 0.75 gives 1 and 3 gives
		// 3.
		height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The loop stops before the last visible child, which keeps its gap but gets no line.
		for (int i = 0; i < parent.getChildCount() - 1; i++) {
			int top = parent.getChildAt(i).getBottom();
			c.drawRect(parent.getPaddingLeft(), top,
					parent.getWidth() - parent.getPaddingRight(), top + height, paint);
		}
	}
}
