/*
 * Binds announcement entries to rows that show a product name, a title and an image loaded from a
 * URL. A row is inflated only when no recycled view is offered, and its three views are kept in a
 * holder stored as the row's tag, so later binds skip the lookups. The adapter reads the list it
 * was given directly, so changes to that list show after notifyDataSetChanged.
 */
package com.mellerex.zsboc.BusinessAnnouncement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.view.AsynImageView;

import java.util.List;

/**
 * 业务公告
 */
public class AnnouncementListAdapter extends BaseAdapter{

	private Context context;
	private List<AnnouncementListResult.RespondInfo> respondInfos;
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
		return respondInfos.size();
	}

	@Override
	public AnnouncementListResult.RespondInfo getItem(int position) {
		return respondInfos.get(position);
	}

	/**
	 * The position doubles as the id, so an id does not follow its entry when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.announcement_list_item, parent, false);
			holder = new ViewHolder();
			holder.prodName = (TextView) convertView.findViewById(R.id.tv_prod_name);
			holder.prodTitle = (TextView) convertView.findViewById(R.id.tv_prod_title);
			holder.prodImg = (AsynImageView) convertView.findViewById(R.id.iv_prod_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row never keeps text or an image from a
		// previous entry.
		AnnouncementListResult.RespondInfo info = getItem(position);
		holder.prodName.setText(info.prodName);
		holder.prodTitle.setText(info.prodTitle);
		holder.prodImg.setImageUrl(info.prodImg);
		return convertView;
	}
	
	static class ViewHolder{
		TextView prodName;
		TextView prodTitle;
		AsynImageView prodImg;
	}

}
