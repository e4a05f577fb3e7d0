/*
 * Delegates the network check to the application object cast to MainApp, so any other Application
 * type fails the cast.
 */
package com.mellerex.zsboc.util;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.MainApp;

public class NetIOUtils {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return ((MainApp) context.getApplicationContext()).checkNetState();
	}
}
