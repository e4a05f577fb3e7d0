/*
 * About screen that shows the app name and the build's version name. The back icon is the only
 * view given a listener, so any click closes the screen.
 */
package com.mellerex.zsboc.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.common.BuildConfig;

/**
 * 关于
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_title_tv)).setText("关于");
		((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.tv_version)).setText("版本 " + BuildConfig.VERSION_NAME);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
