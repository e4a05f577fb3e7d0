/*
 * Cascading province, city and district picker built on three wheels. Moving the province wheel
 * rebuilds the city wheel, which in turn rebuilds the district wheel, and each step stores the
 * current names and zip code in fields inherited from BaseAreaActivity. An optional "areaId" extra
 * sets the starting selection, which is scrolled into place wheel by wheel. Confirming returns
 * result code 2 with the zip code as "id" and the joined names as "name".
 */
package com.mellerex.zsboc.area.cascade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.area.widget.OnWheelChangedListener;
import com.mellerex.zsboc.area.widget.WheelView;
import com.mellerex.zsboc.area.widget.adapters.ArrayWheelAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class SelectAreaActivity extends BaseAreaActivity implements
		View.OnClickListener, OnWheelChangedListener {

	/** 省,市,区/县 */
	private WheelView mViewProvince, mViewCity, mViewDistrict;
	private Button mBtnConfirm;// 确定

	/**
	 * Stays empty when no "areaId" extra is given; it is passed to initProvinceDatas before any
	 * wheel data is read.
	 */
	private String initDistrictCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_area);
		// 设置视图
		setUpViews();
		// 设置监听
		setUpListener();

		if (getIntent().getStringExtra("areaId") != null)
			initDistrictCode = getIntent().getStringExtra("areaId");

		// 设置视图对应的Adapter
		showDialog();
		setUpData();
		// 初始化城市显示
		int pIndex = getPIndex();
		int cIndex = getCIndex();
		int dIndex = getDIndex();
		onScroll(pIndex, cIndex, dIndex);

	}

	/**
	 * 初始化界面
	 */
	private void setUpViews() {
		findViewById(R.id.bar_ll_left).setOnClickListener(this);
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * 添加监听
	 */
	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * 设置视图数据
	 */
	private void setUpData() {

		initProvinceDatas(initDistrictCode);
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);

		updateCities();
		updateAreas();

	}

	/**
	 * Finds the starting district in the list for initCityName; returns 0 when any starting name
	 * is null or no entry matches.
	 */
	int getDIndex() {
		int dIndex = 0;
		if (initProvinceName != null && initCityName != null
				&& initDistrictName != null) {

			String[] temp = mDistrictDatasMap.get(initCityName);
			for (int i = 0; i < temp.length; i++) {
				if (initDistrictName.equals(temp[i])) {
					dIndex = i;
					Log.e("SelectArea", "index" + dIndex);
					break;
				}

			}
		}
		return dIndex;

	}

	int getCIndex() {
		int cIndex = 0;
		if (initProvinceName != null && initCityName != null) {

			String[] temp = mCitisDatasMap.get(initProvinceName);
			for (int i = 0; i < temp.length; i++) {
				// Both the entry as stored and the entry with the province prefix added are
				// compared, since updateCities may already have stripped that prefix.
				if ((initCityName.equals(temp[i]) || initCityName
						.equals(addZhiXiaQu(initProvinceName, temp[i])))) {
					cIndex = i;
					Log.e("SelectArea", "index" + cIndex);
					break;
				}

			}
		}
		return cIndex;

	}

	int getPIndex() {
		int pIndex = 0;
		if (initProvinceName != null) {

			for (int i = 0; i < mProvinceDatas.length; i++) {
				if (initProvinceName.equals(mProvinceDatas[i])) {
					pIndex = i;
					Log.e("SelectArea", "index" + pIndex);
					break;
				}

			}
		}
		return pIndex;

	}

	/**
	 * Scrolls the province wheel after 200 ms, the city wheel 500 ms later and the district wheel
	 * 500 ms after that, each on the UI thread. The gaps let each scroll's change event rebuild
	 * the next wheel before that wheel is scrolled. After the last scroll the dialog is dismissed
	 * and the timer cancelled.
	 */
	void onScroll(final int pIndex, final int cIndex, final int dIndex) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						mViewProvince.scroll(pIndex, 0);
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {
										mViewCity.scroll(cIndex, 0);
										timer.schedule(new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													public void run() {
														mViewDistrict.scroll(
																dIndex, 0);
														dismissDialog();
														timer.cancel();
													}
												});
											}
										}, 500);
									}
								});
							}
						}, 500);
					}
				});
			}
		}, 200);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {

			// Adds the city prefix back, if missing, to build the same key form for
			// mZipcodeDatasMap that updateAreas uses.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentDistrictName = addZhiXiaQu(mCurrentCityName,
					mCurrentDistrictName);
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			Log.e("SelectArea", "update wheel" + mCurrentZipCode);
			Log.e("SelectArea", "update wheel" + mCurrentDistrictName);

		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int cCurrent = mViewCity.getCurrentItem();
		// Restores the province prefix, if missing, because the district map is looked up by that
		// form of the city name.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[cCurrent];
		mCurrentCityName = addZhiXiaQu(mCurrentProviceName, mCurrentCityName);
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city without districts gets one empty entry, so the wheel and areas[0] still work.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mCurrentDistrictName = areas[0];
		mCurrentDistrictName = addZhiXiaQu(mCurrentCityName, mCurrentDistrictName);

		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);

		Log.e("SelectArea", "update Areas" + mCurrentZipCode);
		Log.e("SelectArea", "update Areas" + mCurrentDistrictName);
		// Strips the city prefix from each entry in place, so the wheel shows only the short
		// district text.
		subZhiXiaQu(mCurrentCityName, areas);
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);

	}

	/**
	 * Removes the first city.length() characters when area contains city; for example, city "Ab"
	 * and area "AbXy" give "Xy". Otherwise area is returned unchanged, including null.
	 */
	String subZhiXiaQu(final String city, final String area) {
		String a = null;
		if (area != null && area.contains(city))
			a = area.substring(city.length(), area.length());
		else
			a = area;
		return a;

	}

	/**
	 * Prefixes city when area does not contain it; for example, "Ab" and "Xy" give "AbXy", while
	 * "AbXy" stays as it is and null stays null.
	 */
	String addZhiXiaQu(final String city, final String area) {
		String a = null;
		if (area != null && !area.contains(city))
			a = city + area;
		else
			a = area;
		return a;

	}

	// 去掉直辖区带有的城市名称
	String[] subZhiXiaQu(final String city, String[] areas) {
		for (int i = 0; i < areas.length; i++) {
			areas[i] = subZhiXiaQu(city, areas[i]);
		}
		return areas;
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		// 去掉直辖区
		subZhiXiaQu(mCurrentProviceName, cities);
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	void cancel() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_ll_left:
			cancel();
			break;
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}

	}

	private void showSelectedResult() {

		// Drops the city prefix, so "name" joins the short province, city and district texts with
		// "-".
		mCurrentDistrictName = subZhiXiaQu(mCurrentCityName,
				mCurrentDistrictName);

		Intent intent = getIntent();

		intent.putExtra("id", mCurrentZipCode);

		intent.putExtra("name", mCurrentProviceName + "-"
				+ subZhiXiaQu(mCurrentProviceName, mCurrentCityName) + "-"
				+ mCurrentDistrictName);

		setResult(2, intent);
		finish();

		Log.e("SelectArea", "update result" + mCurrentCityName);
		Log.e("SelectArea", "update result" + mCurrentZipCode);
		Log.e("SelectArea", "update result" + mCurrentDistrictName);

	}

}
