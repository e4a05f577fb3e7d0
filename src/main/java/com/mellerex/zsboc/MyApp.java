/*
 * Keeps the login state and the logged-in user's details in the private "user" preferences file.
 * Every setter writes with apply, so the disk write finishes in the background while reads in this
 * process already see the new value.
 */
package com.mellerex.zsboc;

import android.content.SharedPreferences;

import com.lordeno.mellerex.androidframework.common.base.MainApp;
import com.lordeno.mellerex.androidframework.common.entity.LoginResult;

/**
 * 应用：登录状态与用户信息，保存在SharedPreferences中
 */
public class MyApp extends MainApp {

	/**
	 * The cast succeeds only when the running Application is a MyApp.
	 */
	public static MyApp getInstance() {
		return (MyApp) MainApp.getInstance();
	}

	private SharedPreferences preferences() {
		return getSharedPreferences("user", MODE_PRIVATE);
	}

	public void setLogin(boolean login) {
		preferences().edit().putBoolean("login", login).apply();
	}

	public boolean isLogin() {
		// Returns false until setLogin(true) has been stored.
		return preferences().getBoolean("login", false);
	}

	public void setUserInfo(LoginResult loginResult) {
		// businessType is stored as text so that getUserInfo reads every field the same way.
		preferences().edit().putString("businessId", loginResult.businessId)
				.putString("businessName", loginResult.businessName)
				.putString("businessType", String.valueOf(loginResult.businessType))
				.putString("nodeId", loginResult.nodeId)
				.putString("nodeName", loginResult.nodeName).apply();
	}

	public String getUserInfo(String key) {
		// A missing key gives an empty string.
		return preferences().getString(key, "");
	}

	public void setPassword(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	/**
	 * 保存是否首次登录（isFirst：0为首次）
	 */
	public void setUserLoginState(LoginResult loginResult) {
		preferences().edit().putInt("isFirst", loginResult.isFirst).apply();
	}

	public int getUserLoginState() {
		// Defaults to 1, so a user with no stored flag counts as not logging in for the first
		// time.
		return preferences().getInt("isFirst", 1);
	}

	public void setPasswordRemember(String remember) {
		preferences().edit().putString("remember", remember).apply();
	}

	public boolean isPasswordRememberchecked() {
		// The value is stored as text: "true" in any letter case reads as true, while anything
		// else, or nothing stored, reads as false.
		return Boolean.parseBoolean(preferences().getString("remember", "false"));
	}
}
