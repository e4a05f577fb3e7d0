package com.mellerex.zsboc.BusinessAnnouncement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellerex.zsboc.view.AsynImageView;

import java.util.List;

/**
 * 业务公告
 */
public class AnnouncementListAdapter extends BaseAdapter{

	private Context context;
	private List<AnnouncementListResult.RespondInfo> respondInfos;
	/**
	 * The adapter keeps the caller's list itself, not a copy, so changes made through
	 * getRespondInfos show after notifyDataSetChanged.
	 */
	public AnnouncementListAdapter(Context context,
			List<AnnouncementListResult.RespondInfo> respondInfos) {
		super();
		this.context = context;
		this.respondInfos = respondInfos;
	}
	
	public List<AnnouncementListResult.RespondInfo> getRespondInfos() {
		return respondInfos;
	}

	@Override
	public int getCount() {
		// respondInfos must not be null; an empty list gives an empty ListView.
		return respondInfos.size();
	}

	@Override
	public AnnouncementListResult.RespondInfo getItem(int position) {
		return respondInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	static class ViewHolder{
		TextView prodName;
		TextView prodTitle;
		AsynImageView prodImg;
	}

}
