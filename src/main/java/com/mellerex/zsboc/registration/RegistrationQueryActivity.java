/*
 * Lists today's entry registrations. onCreate stores the current date, shows it in the header, and
 * queries "searchInMeatVegeInfo" with that date plus the business, node and business type from the
 * logged-in user's info. The activity is its own callback: the goods in the reply fill the list.
 * Tapping an unconfirmed good reopens it in RegistrationActivity for editing, while a confirmed
 * one only shows a toast. The right bar button opens an empty RegistrationActivity, and both paths
 * close this screen.
 */
package com.mellerex.zsboc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellerex.zsboc.MyApp;
import com.mellerex.zsboc.R;
import com.mellerex.zsboc.util.ToastUtil;
import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.util.DateUtils;

/**
 * 查询报备信息
 */
public class RegistrationQueryActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	ListView lv_registration;
	TextView tv_time;
	String inDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_query);
		// Must be set before initView, which shows it, and before the query, which sends it.
		inDate = DateUtils.getCurDate();

		initView();
		registrationQueryTask();
	}

	void registrationQueryTask() {
		RegistrationQueryRequest registrationQueryRequest = new RegistrationQueryRequest();
		registrationQueryRequest.method = "searchInMeatVegeInfo";
		registrationQueryRequest.businessId = MyApp.getInstance().getUserInfo("businessId");
		registrationQueryRequest.nodeId = MyApp.getInstance().getUserInfo("nodeId");// 园区ID
		registrationQueryRequest.type = MyApp.getInstance().getUserInfo("businessType");// 业务类型
		registrationQueryRequest.inDate = inDate;// 入场日期

		showDialog(getString(R.string.query_toast));
		// This activity gets onSuccess and onFailure itself; 3 is passed as the request code.
		new RegistrationQueryTask(this, this, 3).execute(registrationQueryRequest);
	}

	void initView() {
		findViewById(R.id.bar_ll_left).setOnClickListener(this);
		findViewById(R.id.bar_ll_right).setOnClickListener(this);
		lv_registration = (ListView) findViewById(R.id.lv_registration);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(inDate);
	}

	void cancel() {
		finish();
	}

	void toRegistrationActivity() {
		Intent intent = new Intent(this, RegistrationActivity.class);
		startActivity(intent);
		// Finishing here means that going back from the form does not return to this list.
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bar_ll_left:
			cancel();
			break;
		case R.id.bar_ll_right:
			toRegistrationActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Object result, int code) {
		dismissDialog();
		final RegistrationQueryResult registrationQueryResult = (RegistrationQueryResult) result;
		// A null goods list and an empty one both show the no-data label.
		if (registrationQueryResult.goods != null && registrationQueryResult.goods.size() > 0) {
			RegistrationQueryAdapter adapter = new RegistrationQueryAdapter(this, registrationQueryResult.goods);
			lv_registration.setAdapter(adapter);
			lv_registration.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RegistrationQueryResult.Good good = (RegistrationQueryResult.Good) parent.getItemAtPosition(position);
					// Only a confirm value of 0 allows editing; any other value is treated as
					// confirmed by the system.
					if (good.confirm == 0) {
						Intent intent = new Intent(RegistrationQueryActivity.this, RegistrationActivity.class);
						intent.putExtra("good", good);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.show(RegistrationQueryActivity.this, "系统已确认，无法修改!");
					}
				}
			});
		} else {
			findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String message, int code) {
		// Only the dialog is closed; the list stays empty, with no message and no no-data label.
		dismissDialog();
	}

}
