/*
 * Reads the area resource into lookup tables that a subclass's wheels read: the province array,
 * cities per province, districts per city key and a code per district key. The keys come from the
 * subclass's addZhiXiaQu, and LinkedHashMap keeps every list in file order. The same pass records
 * where the district with a given code sits.
 */
package com.mellerex.zsboc.area.cascade.activity;

import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.util.log.DebugLog;
import com.mellerex.zsboc.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据（res/raw/area：每行"省,市,区,区编码"）
 */
public abstract class BaseAreaActivity extends BaseActivity {

	/** 所有省 */
	protected String[] mProvinceDatas;
	/** 省 - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市（带省名，见addZhiXiaQu）- 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区（带市名）- 区编码 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	/** 初始区所在的省、市（mDistrictDatasMap的键）与区名，无此编码时为null */
	protected String initProvinceName;
	protected String initCityName;
	protected String initDistrictName;

	/**
	 * Its result is the city key; applied again to that key and a district name, it gives the code
	 * key.
	 */
	abstract String addZhiXiaQu(String city, String area);

	/**
	 * 读取省市区数据，并找出编码为code的区
	 */
	protected void initProvinceDatas(String code) {
		Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
		Map<String, List<String>> districts = new LinkedHashMap<String, List<String>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.area), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A row with fewer than four comma-separated fields throws
				// ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
				String[] row = line.split(",");
				String city = addZhiXiaQu(row[0], row[1]);
				if (!cities.containsKey(row[0])) {
					cities.put(row[0], new ArrayList<String>());
				}
				// A city joins its province's list only the first time its key appears. For
				// example, rows A,B,X,01 and A,B,Y,02 give cities {A:[B]} and districts
				// {key(A,B):[X,Y]}.
				if (!districts.containsKey(city)) {
					cities.get(row[0]).add(row[1]);
					districts.put(city, new ArrayList<String>());
				}
				districts.get(city).add(row[2]);
				mZipcodeDatasMap.put(addZhiXiaQu(city, row[2]), row[3]);
				// When several rows carry the code, the last one wins.
				if (row[3].equals(code)) {
					initProvinceName = row[0];
					initCityName = city;
					initDistrictName = row[2];
				}
			}
			reader.close();
		} catch (IOException e) {
			DebugLog.e("BaseAreaActivity", e.toString());
		}
		// This runs even after a read error, so the tables hold whatever rows were read before it.
		mProvinceDatas = cities.keySet().toArray(new String[0]);
		for (Map.Entry<String, List<String>> entry : cities.entrySet()) {
			mCitisDatasMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
		}
		for (Map.Entry<String, List<String>> entry : districts.entrySet()) {
			mDistrictDatasMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
		}
	}
}
