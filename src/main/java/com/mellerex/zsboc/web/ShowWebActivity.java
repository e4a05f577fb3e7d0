/*
 * Shows the page named by the intent's "url" extra in a WebView under a fixed title. The plain
 * WebViewClient keeps link navigation inside this WebView instead of handing it to another app.
 */
package com.mellerex.zsboc.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mellerex.zsboc.R;

/**
 * 网页详情，加载"url"
 */
public class ShowWebActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		findViewById(R.id.iv_left).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_title_tv)).setText("详情");
		WebView webView = (WebView) findViewById(R.id.wv_content);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the left icon registers this listener, so any click here closes the screen.
		finish();
	}
}
