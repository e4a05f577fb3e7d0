/*
 * Home screen that wires four entries to their screens, asks for banners once in onCreate and,
 * when the callback succeeds, adds one clickable view per banner. Each banner view carries its
 * Banner as its tag, so onClick can open that banner's url in ShowWebActivity. Each time the
 * screen resumes without a stored login, it starts LoginActivity for a result. Any result code
 * other than 1 from the login screen closes the home screen.
 */
package com.mellerex.zsboc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeno.mellerex.androidframework.common.base.BaseActivity;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.mellerex.zsboc.BusinessAnnouncement.AnnouncementActivity;
import com.mellerex.zsboc.banner.BannerQueryTask;
import com.mellerex.zsboc.banner.BannerRequest;
import com.mellerex.zsboc.banner.BannerResult;
import com.mellerex.zsboc.login.LoginActivity;
import com.mellerex.zsboc.news.NewsActivity;
import com.mellerex.zsboc.registration.RegistrationQueryActivity;
import com.mellerex.zsboc.setting.SettingActivity;
import com.mellerex.zsboc.util.ToastUtil;
import com.mellerex.zsboc.view.AsynImageView;
import com.mellerex.zsboc.web.ShowWebActivity;

/**
 * 首页：轮播图与各栏目入口；未登录时先登录
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {

	/**
	 * Request code for the login screen, checked in onActivityResult.
	 */
	private static final int REQUEST_LOGIN = 1;

	private LinearLayout ll_banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
		findViewById(R.id.tv_registration).setOnClickListener(this);
		findViewById(R.id.tv_news).setOnClickListener(this);
		findViewById(R.id.tv_announcement).setOnClickListener(this);
		findViewById(R.id.tv_setting).setOnClickListener(this);

		BannerRequest bannerRequest = new BannerRequest();
		bannerRequest.method = "getBanners";
		new BannerQueryTask(this, this, 1).execute(bannerRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so after finish() is called there, the
		// isFinishing check keeps the login screen from opening again.
		if (!isFinishing() && !MyApp.getInstance().isLogin()) {
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录页未登录即返回则退出
		if (requestCode == REQUEST_LOGIN && resultCode != 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_registration:
			startActivity(new Intent(this, RegistrationQueryActivity.class));
			break;
		case R.id.tv_news:
			startActivity(new Intent(this, NewsActivity.class));
			break;
		case R.id.tv_announcement:
			startActivity(new Intent(this, AnnouncementActivity.class));
			break;
		case R.id.tv_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		// Only banner views reach this branch, since they are the only other views given this
		// listener. Each has its Banner tag set in onSuccess.
		default:
			// 轮播图
			Intent intent = new Intent(this, ShowWebActivity.class);
			intent.putExtra("url", ((BannerResult.Banner) v.getTag()).url);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSuccess(Object result, int code) {
		BannerResult bannerResult = (BannerResult) result;
		// A null list leaves the banner area as it was.
		if (bannerResult.list == null) {
			return;
		}
		for (BannerResult.Banner banner : bannerResult.list) {
			// The view is inflated against ll_banner so its layout params fit, but it is attached
			// only by the addView below.
			View item = LayoutInflater.from(this).inflate(R.layout.banner_item, ll_banner, false);
			((AsynImageView) item.findViewById(R.id.iv_banner)).setImageUrl(banner.picUrl);
			((TextView) item.findViewById(R.id.tv_banner_title)).setText(banner.title);
			item.setTag(banner);
			item.setOnClickListener(this);
			ll_banner.addView(item);
		}
	}

	@Override
	public void onFailure(String message, int code) {
		// Shows the failure text; no retry is made.
		ToastUtil.show(this, message);
	}
}
