/*
 * Purchase registration screen: each entry is saved to the local table, listed below the form and
 * sent with the others in one request. form is the RegistrationInfo that the fields edit; picking
 * a list row, or an unconfirmed record passed in the intent, loads that very object. Adding saves
 * form and resets it to a blank one. Kind and area come back from picker screens and are written
 * into form at once. A successful submit clears the local table and opens the query screen.
 */
package com.mellerex.zsboc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.util.DateUtils;
import com.lordeno.mellerex.androidframework.common.util.mapper.JsonMapperUtils;
import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.area.cascade.activity.SelectAreaActivity;
import com.mellerex.zsboc.util.CommonUtil;
import com.mellerex.zsboc.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进货登记：逐条添加到本地列表，一次提交
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener,
		TaskCallBack {

	/**
	 * Picker request codes; the picker screens must answer with result codes 1 and 2 respectively
	 * for their data to be read.
	 */
	private static final int REQUEST_KIND = 1;
	private static final int REQUEST_AREA = 2;

	TextView tv_kind_name;
	TextView tv_area_name;
	EditText et_weight;
	EditText et_price;
	EditText et_base;
	ListView lv_goods;

	RegistrationInfoDao registrationInfoDao;
	/**
	 * Reloaded from the DAO by each bindList call, in the same order as goods.
	 */
	List<RegistrationInfo> registrations;
	/** 列表所示的登记，与registrations一一对应 */
	List<RegistrationQueryResult.Good> goods;
	/** 表单中的登记；载入列表中的一条时即为该条，再次添加则更新它 */
	RegistrationInfo form = new RegistrationInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		registrationInfoDao = new RegistrationInfoDao(this);
		initView();

		// 修改未确认的登记：保存到本地列表（已保存则用保存的那条）并载入表单，提交时带其记录ID
		RegistrationQueryResult.Good good = (RegistrationQueryResult.Good) getIntent()
				.getSerializableExtra("good");
		if (good != null) {
			RegistrationInfo info = new RegistrationInfo();
			info.goodId = good.id;
			info.kindCode = good.kindCode;
			info.kindName = good.kindName;
			info.weight = good.weight;
			info.areaId = good.areaId;
			info.areaName = good.areaName;
			info.price = good.price;
			info.baseName = good.baseName;
			// A record already saved under this goodId replaces the new copy; if there are
			// several, the last one wins.
			for (RegistrationInfo kept : registrationInfoDao.getRegistrations()) {
				if (kept.goodId == good.id) {
					info = kept;
				}
			}
			// An id of 0 means the record is not yet stored, so it is saved only once however
			// often it is reopened.
			if (info.id == 0) {
				registrationInfoDao.add(info);
			}
			fillForm(info);
		}
		bindList();
	}

	void initView() {
		findViewById(R.id.bar_ll_left).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_title_tv)).setText("进货登记");
		tv_kind_name = (TextView) findViewById(R.id.tv_kind_name);
		tv_area_name = (TextView) findViewById(R.id.tv_area_name);
		et_weight = (EditText) findViewById(R.id.et_weight);
		et_price = (EditText) findViewById(R.id.et_price);
		et_base = (EditText) findViewById(R.id.et_base);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		tv_kind_name.setOnClickListener(this);
		tv_area_name.setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Loads the stored object itself, so a later add writes back to that row.
				fillForm(registrations.get(position));
			}
		});
	}

	void fillForm(RegistrationInfo info) {
		form = info;
		tv_kind_name.setText(info.kindName);
		tv_area_name.setText(info.areaName);
		et_weight.setText(info.weight);
		et_price.setText(info.price);
		et_base.setText(info.baseName);
	}

	/**
	 * 本地列表，可修改、删除
	 */
	void bindList() {
		registrations = registrationInfoDao.getRegistrations();
		goods = new ArrayList<RegistrationQueryResult.Good>();
		for (RegistrationInfo info : registrations) {
			goods.add(info.toGood());
		}
		RegistrationQueryAdapter adapter = new RegistrationQueryAdapter(this, goods, 1);
		adapter.setDeleteOnclickListener(new RegistrationQueryAdapter.DeleteOnclickListener() {
			@Override
			public void onClick(View v, RegistrationQueryResult.Good good) {
				// The good's index in goods picks the registration at the same position, and that
				// registration's local id is deleted.
				registrationInfoDao.delete(registrations.remove(goods.indexOf(good)).id);
			}
		});
		lv_goods.setAdapter(adapter);
	}

	/**
	 * @return 是否已添加
	 */
	boolean addGood() {
		// Fields are copied into form before validation, so typed text stays on form even when a
		// check fails.
		form.weight = et_weight.getText().toString().trim();
		form.price = et_price.getText().toString().trim();
		form.baseName = et_base.getText().toString().trim();
		// Kind, area and weight are required, checked in that order; price and base may be empty.
		if (CommonUtil.isEmpty(form.kindCode)) {
			ToastUtil.show(this, "请选择品种");
		} else if (CommonUtil.isEmpty(form.areaId)) {
			ToastUtil.show(this, "请选择产地");
		} else if (CommonUtil.isEmpty(form.weight)) {
			ToastUtil.show(this, "请输入重量");
		} else {
			registrationInfoDao.add(form);
			// A blank RegistrationInfo has id 0, so the next add stores a new row.
			fillForm(new RegistrationInfo());
			bindList();
			return true;
		}
		return false;
	}

	void submit() {
		// 表单载入的是列表中的一条时，先按表单所示更新它
		for (RegistrationInfo info : registrations) {
			// A blank form has id 0 and matches no stored row, so its unsaved input is not sent. A
			// loaded row is saved again first, and a failed check stops the submit.
			if (info.id == form.id && !addGood()) {
				return;
			}
		}
		if (registrations.isEmpty()) {
			ToastUtil.show(this, "请先添加登记");
			return;
		}
		// LinkedHashMap keeps the JSON keys in this order.
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("businessId", MyApp.getInstance().getUserInfo("businessId"));
		entry.put("nodeId", MyApp.getInstance().getUserInfo("nodeId"));
		// Reads back the text that MyApp stored for businessType.
		entry.put("type", MyApp.getInstance().getUserInfo("businessType"));
		entry.put("inDate", DateUtils.getCurDate());
		// Each good's id is its record ID, which is 0 for new entries.
		entry.put("goods", goods);

		RegistrationRequest registrationRequest = new RegistrationRequest();
		registrationRequest.method = "saveInMeatVegeInfo";
		registrationRequest.entryMessage = JsonMapperUtils.toJson(entry);
		// The dialog stays up until onSuccess or onFailure dismisses it.
		showDialog("正在提交…");
		new RegistrationTask(this, this, 2).execute(registrationRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_ll_left:
			finish();
			break;
		case R.id.tv_kind_name:
			startActivityForResult(new Intent(this, SelectKindActivity.class), REQUEST_KIND);
			break;
		case R.id.tv_area_name:
			Intent intent = new Intent(this, SelectAreaActivity.class);
			// Passes the current area id, which is null while none is chosen.
			intent.putExtra("areaId", form.areaId);
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.btn_add:
			addGood();
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_KIND && resultCode == 1) {
			// Written straight into form, so a loaded row changes in storage only when it is added
			// again.
			form.kindCode = data.getStringExtra("id");
			form.kindName = data.getStringExtra("name");
			tv_kind_name.setText(form.kindName);
		} else if (requestCode == REQUEST_AREA && resultCode == 2) {
			form.areaId = data.getStringExtra("id");
			form.areaName = data.getStringExtra("name");
			tv_area_name.setText(form.areaName);
		}
	}

	@Override
	public void onSuccess(Object result, int code) {
		dismissDialog();
		BaseResult baseResult = (BaseResult) result;
		if (baseResult.isResultOK()) {
			// The local rows are cleared only when the server accepts; otherwise they stay.
			registrationInfoDao.deleteAll();
			ToastUtil.show(this, "提交成功");
			startActivity(new Intent(this, RegistrationQueryActivity.class));
			finish();
		} else {
			// Shows the server's message, or a fixed text when the message is empty.
			showAlertDialog(baseResult.isMsgEmpty() ? "提交失败" : baseResult.msg);
		}
	}

	@Override
	public void onFailure(String message, int code) {
		dismissDialog();
		ToastUtil.show(this, message);
	}
}
