/*
 * Shows the QR-code sharing screen from its layout, sets the shared title-bar text, and closes the
 * screen when the title bar's left icon is tapped.
 */
package com.mellerex.zsboc.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellerex.zsboc.R;

/**
 * 二维码分享页面
 */
public class BarcodeShareActivity extends Activity implements View.OnClickListener {

	private TextView btn_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_share);
		initView();
	}

	void initView() {
		// Only the left title-bar icon gets a listener, so onClick only ever sees that id.
		findViewById(R.id.iv_left).setOnClickListener(this);
		btn_title = (TextView) findViewById(R.id.btn_title_tv);
		btn_title.setText("二维码");
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}
}
