/*
 * A container that wires a kind list to its quick alphabet bar. initLayout looks up the list view
 * and the bar in the activity. setAdapter must be called after it: it fills the list with a
 * KindChildAdapter, links the bar to the activity and the list, gives the bar its measured height
 * on the first pre-draw, and shows the bar.
 */
package com.mellerex.zsboc.registration;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mellerex.zsboc.R;

import java.util.HashMap;
import java.util.List;

public class KindChildRelativeLayout extends RelativeLayout{
	private Context mContext;
	private Activity p_act;
	private ListView contactList;
	private QuickAlphabeticBar alphabeticBar;
	/**
	 * Set once the bar's height has been passed on and never reset, so a later setAdapter call
	 * does not measure again.
	 */
	private boolean	hasMeasured	= false;
	private KindChildAdapter adapter;
	private List<HashMap<String, Object>> list;

	public KindChildRelativeLayout(Context context) {
		super(context);
		mContext	= context;
	}
	public KindChildRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext	= context;
	}

	public KindChildRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext	= context;
	}

	public void initLayout(Activity act){
		p_act		= act;
		contactList	= (ListView) act.findViewById(R.id.contact_list);
		alphabeticBar= (QuickAlphabeticBar) act.findViewById(R.id.fast_scroller);
	}

	public void setAdapter(List<HashMap<String, Object>> list) {
		adapter = new KindChildAdapter(mContext, list, alphabeticBar);
		contactList.setAdapter(adapter);
		alphabeticBar.init(p_act);
		alphabeticBar.setListView(contactList);

		ViewTreeObserver vto = alphabeticBar.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The measured height is only known once layout has run, so it is read in a
				// pre-draw pass. The listener stays registered but acts only on the first pass.
				if (!hasMeasured) {
					int height	= alphabeticBar.getMeasuredHeight();
					alphabeticBar.setHight(height);
					hasMeasured	= true;
				}
				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
		alphabeticBar.setVisibility(View.VISIBLE);
	}
}
