/*
 * Vertical A-to-Z bar with '#' on top. A touch maps its y position to one of 27 letters, moves the
 * list to that letter's first row from the index and shows the letter as a toast once per change.
 */
package com.mellerex.zsboc.registration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mellerex.zsboc.util.ToastUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 字母索引条：触摸字母，列表移到该字母的第一行
 */
public class QuickAlphabeticBar extends View {

	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Activity activity;
	private ListView listView;
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private int height;
	private String letter;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拼音的首字母（大写），非字母为"#"
	 */
	public static String letterOf(String pinyin) {
		String first = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.US) : "#";
		// indexOf above 0 accepts only A to Z, so "zhu" gives Z, "1a" gives # and an empty string
		// gives #.
		return LETTERS.indexOf(first) > 0 ? first : "#";
	}

	/** 所触字母以提示显示在此界面上 */
	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** 量得的高度，用以把触摸位置对应到字母 */
	public void setHight(int height) {
		// Touches are ignored while this value is 0.
		this.height = height;
	}

	/** 每个字母在列表中的第一行 */
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (height > 0) {
			// With a height of 540, y = 100 gives 100*27/540 = 5, which is the letter E.
			int index = (int) (event.getY() * LETTERS.length() / height);
			if (index >= 0 && index < LETTERS.length()) {
				String touched = LETTERS.substring(index, index + 1);
				Integer position = alphaIndexer.get(touched);
				if (position != null && listView != null) {
					listView.setSelection(position);
				}
				// letter remembers the last letter shown, so sliding within one letter shows its
				// toast only once.
				if (!touched.equals(letter) && activity != null) {
					ToastUtil.show(activity, touched);
				}
				letter = touched;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared on release, so the next touch shows a toast even for the same letter.
			letter = null;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the view's own height, not the value passed to setHight.
		float cell = getHeight() / (float) LETTERS.length();
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(cell * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}
}
