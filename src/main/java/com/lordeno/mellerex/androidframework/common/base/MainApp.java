/*
 * Application base that keeps a static handle to itself, set in onCreate, so code without a
 * Context can reach it; getInstance returns null before that runs.
 */
package com.lordeno.mellerex.androidframework.common.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 应用基类
 */
public class MainApp extends Application {

	private static MainApp instance;

	public static MainApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 检查网络是否连接
	 */
	public boolean checkNetState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false when the system reports no active network.
		return info != null && info.isConnected();
	}
}
