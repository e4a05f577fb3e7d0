/*
 * Runs the password-change request off the UI thread: doInBackground sends the first request to a
 * fixed endpoint through NetworkRequest.genericMethod and parses the reply as LoginResult.
 */
package com.mellerex.zsboc.setting;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.entity.LoginResult;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

/**
 * 设置模块-修改密码接口任务
 */
public class ResetPasswordTask extends BaseAsyncTask {

	public ResetPasswordTask(Context context, TaskCallBack callback, int taskId) {
		super(context, callback, taskId);
	}

	@Override
	protected BaseResult doInBackground(BaseRequest... requests) {
		BaseResult response = null;
		try {
			response = NetworkRequest.genericMethod(context, requests[0], LoginResult.class,
					"http://203.0.113.10:8088/app-enntry-web/interface/call");
		} catch (Exception e) {
			handleException(e);
		}
		return response;
	}
}
