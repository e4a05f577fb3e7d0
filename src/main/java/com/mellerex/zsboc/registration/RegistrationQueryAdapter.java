/*
 * Renders rows for registered goods, each filled with kind name, weight in kilograms, area name,
 * and price and base name when they are present. The state field picks the mode. In mode 0 the row
 * gets a clock or tick icon based on confirm, and only unconfirmed rows show the alter button. Any
 * other state shows both alter and delete with a pen icon. A delete click goes to the listener set
 * by setDeleteOnclickListener, and then the item is removed from the goods list and the list
 * redraws.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.CommonUtil;

import java.util.List;

public class RegistrationQueryAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied, so removing an item on delete also changes the caller's list.
	 */
	List<RegistrationQueryResult.Good> goods;
	DeleteOnclickListener deleteOnclickListener;
	/**
	 * Any value other than 0 takes the my-registration branch in getView, not only 1.
	 */
	int state = 0;	//状态
	public RegistrationQueryAdapter(Context context,
			List<RegistrationQueryResult.Good> goods) {
		this.context = context;
		this.goods = goods;
	}
	
	/**
	 * 
	 * @param context
	 * @param goods
	 * @param state 0-查询页面 缺省值；1-我的登记页面
	 */
	public RegistrationQueryAdapter(Context context,
			List<RegistrationQueryResult.Good> goods,int state) {
		this.context = context;
		this.goods = goods;
		this.state = state;
	}


	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it shifts after a delete.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so visibility and icons set for one item never carry
		// over to another.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_registration_query_item, null);

		// Final so the delete click handler captures this exact item.
		final RegistrationQueryResult.Good good = goods.get(position);
		
		ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
		
		TextView tv_kind = (TextView) view.findViewById(R.id.tv_kind);
		tv_kind.setText(good.kindName);
		
		TextView tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		// For example, a weight of "12.5" is shown as "12.5千克".
		tv_weight.setText(good.weight+"千克");
		
		TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_area.setText(good.areaName);
		
		TextView tv_alter = (TextView) view.findViewById(R.id.tv_alter);
		TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);		
		
		LinearLayout ll_not_required = (LinearLayout) view.findViewById(R.id.ll_not_required);
		LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
		LinearLayout ll_base = (LinearLayout) view.findViewById(R.id.ll_base);

		if(state == 0){
			tv_delete.setVisibility(View.GONE);
			
			// Only 0 counts as unconfirmed; every other value takes the confirmed branch.
			if(good.confirm==0){	//未确认
				tv_alter.setVisibility(View.VISIBLE);
				iv_state.setBackgroundResource(R.drawable.clock);
			}else{	//已确认
				tv_alter.setVisibility(View.GONE);
				iv_state.setBackgroundResource(R.drawable.tick);
			}
		}else{	//我的登记页面
			tv_alter.setVisibility(View.VISIBLE);	//“修改”
			tv_delete.setVisibility(View.VISIBLE);	//“删除”			
			iv_state.setBackgroundResource(R.drawable.pen);
			//删除按钮
			tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener the click does nothing and the row stays. With one, the
					// listener sees the item before it is removed; Good declares no equals, so
					// remove matches this same object.
					if(deleteOnclickListener!=null){
						deleteOnclickListener.onClick(v,good);
						goods.remove(good);
						// Makes getCount report the smaller size and the rows rebuild.
						notifyDataSetChanged();
					}
				}
			});
		}

		// 拟价、基地
		if (CommonUtil.isEmpty(good.price)
				&& CommonUtil.isEmpty(good.baseName)) {
			// The outer block hides only when price and base are both empty; if either has a value
			// it shows, and the two inner rows below are toggled one by one.
			ll_not_required.setVisibility(View.GONE);
		} else {
			ll_not_required.setVisibility(View.VISIBLE);
		}
		
		if (CommonUtil.isEmpty(good.price)) {
			ll_price.setVisibility(View.GONE);
		} else {
			ll_price.setVisibility(View.VISIBLE);
			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			// For example, a price of "30" is shown as "30元".
			tv_price.setText(good.price+"元");
		}
		
		if (CommonUtil.isEmpty(good.baseName)) {
			ll_base.setVisibility(View.GONE);
		} else {
			ll_base.setVisibility(View.VISIBLE);
			TextView tv_base = (TextView) view.findViewById(R.id.tv_base);
			tv_base.setText(good.baseName);
		}

		return view;
	}

	/**
	 * The listener is read when the click happens, so it can be set after the adapter is built.
	 */
	public void setDeleteOnclickListener(DeleteOnclickListener deleteOnclickListener){
		this.deleteOnclickListener = deleteOnclickListener;
	}
	
	/**
	 * 删除按钮回调接口
	 *
	 */
	public interface DeleteOnclickListener {
		/**
		 * Called with the clicked view and the item, before the item leaves the list.
		 */
		public void onClick(View v,RegistrationQueryResult.Good good);
	} 
}
