/*
 * Overlay that starts hidden and shows a small centered spinner while content loads.
 * showRetryButton swaps the spinner for a retry button, or hides the whole overlay when no
 * OnRetryListener is set. Tapping the button brings the spinner back and then calls the listener.
 * show and close only toggle the overlay's own visibility, and every constructor runs init to
 * build both children.
 */
package com.mellerex.zsboc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout implements View.OnClickListener {
	private ProgressBar mProgressBar;
	private Button mRetryBtn;

	public LoadingView(Context context) {
		super(context);

		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		mRetryBtn = new Button(getContext());
		mRetryBtn.setText("加载失败，点击重试");
		int padding = dip2px(5);
		mRetryBtn.setPadding(padding, padding, padding, padding);
		mRetryBtn.setGravity(Gravity.CENTER);
		mRetryBtn.setTextSize(14);
		mRetryBtn.setTextColor(Color.WHITE);
		mRetryBtn.setBackgroundColor(Color.argb(100, 0,0, 0));
		
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
    
		// Both children share the same centered params and sit on top of each other, so only one
		// is made visible at a time.
		addView(mRetryBtn, params);
		addView(mProgressBar, params);

		// The button starts hidden so the spinner shows first whenever the overlay appears.
		mRetryBtn.setVisibility(View.GONE);

		mRetryBtn.setOnClickListener(this);
		
		setBackgroundColor(Color.WHITE);
		setVisibility(View.GONE);
	}

	public interface OnRetryListener {
		public void onRetry();
	}

	@Override
	public void onClick(View v) {
		if (mRetryBtn == v) {
			mProgressBar.setVisibility(View.VISIBLE);
			mRetryBtn.setVisibility(View.GONE);

			if (listener != null) {
				listener.onRetry();
			}
		}
	}

	public void show() {
		// isShown is also false when an ancestor is hidden, so this may set VISIBLE on a view that
		// already is.
		if (!isShown()) {
			setVisibility(View.VISIBLE);
		}
	}

	public void close() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		}
	}

	public void showRetryButton() {
		// With no listener a retry could do nothing, so the whole view is hidden instead. The swap
		// happens only while the view itself is visible, even if a parent is hidden for now.
		if (listener == null) {
			close();
		} else {
			if (getVisibility() == View.VISIBLE) {
				mProgressBar.setVisibility(View.GONE);
				mRetryBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	private OnRetryListener listener;

	public void setOnRetryListener(OnRetryListener listener) {
		this.listener = listener;
	}


	/**
	 * 设置重新加载按钮的提示信息
	 * 
	 * @param info
	 *            for example: 点击重试;从云端加载数据...;正在加载;从内存中获取数据;从缓存中获取数据...
	 *            or else
	 */
	public void setRetryBtnInfo(String info) {
		// Appending "" turns a null argument into the text "null" instead of passing null.
		mRetryBtn.setText(info + "");
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
		return (int) (dpValue * scale + 0.5f);
	}
}
