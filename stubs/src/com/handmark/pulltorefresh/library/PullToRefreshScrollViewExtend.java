package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the pull-to-refresh library's scroll view, which no registry serves: the app's
 * layout holds it and calls nothing on it, so a plain ScrollView does its part.
 */
public class PullToRefreshScrollViewExtend extends ScrollView {

	public PullToRefreshScrollViewExtend(Context context) {
		super(context);
	}

	public PullToRefreshScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
