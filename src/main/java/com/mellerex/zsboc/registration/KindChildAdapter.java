/*
 * List adapter for kinds that works out each row's first pinyin letter once. It shows the letter
 * as a heading where it starts a new run and gives the bar a map from each letter to its first
 * row.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellerex.zsboc.R;

import java.util.HashMap;
import java.util.List;

/**
 * 品种子列表：按拼音首字母分组显示，并把每个字母的第一行交给字母索引条
 */
public class KindChildAdapter extends BaseAdapter {

	private final Context context;
	private final List<HashMap<String, Object>> list;
	private final String[] letters;

	public KindChildAdapter(Context context, List<HashMap<String, Object>> list,
			QuickAlphabeticBar alphabeticBar) {
		this.context = context;
		this.list = list;
		HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
		letters = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Every map needs non-null pinyin and name values, or toString throws.
			letters[i] = QuickAlphabeticBar.letterOf(list.get(i).get("pinyin").toString());
			// For example, pinyin bai, bo and cai give letters B, B, C and the index {B=0, C=2}.
			if (!alphaIndexer.containsKey(letters[i])) {
				alphaIndexer.put(letters[i], i);
			}
		}
		alphabeticBar.setAlphaIndexer(alphaIndexer);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.kind_child_item, parent, false);
		}
		TextView tv_alpha = (TextView) convertView.findViewById(R.id.tv_alpha);
		tv_alpha.setText(letters[position]);
		// Rows sharing a letter are read as one run, so an unsorted list repeats a heading at each
		// new run. Visibility is set both ways because rows are reused.
		boolean heading = position == 0 || !letters[position].equals(letters[position - 1]);
		tv_alpha.setVisibility(heading ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.itemText)).setText(list.get(position).get("name").toString());
		return convertView;
	}
}
