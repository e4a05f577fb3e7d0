/*
 * Submits a registration in doInBackground. It posts the first request to the same endpoint the
 * query task uses and parses the reply as a RegistrationResult. Exceptions go to handleException
 * and leave the returned result null.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

public class RegistrationTask extends BaseAsyncTask {
	public RegistrationTask(Context context, TaskCallBack taskCallBack, int loadingType) {
		super(context, taskCallBack, loadingType);
	}
	
	@Override
	protected BaseResult doInBackground(BaseRequest... params) {
		BaseResult result = null;
		try {
			// Only params[0] is sent; any further requests are ignored.
			result =  NetworkRequest.genericMethod(context, params[0], RegistrationResult.class, "http://203.0.113.10:8088/app-enntry-web/interface/call");
		} catch (Exception e) {
			handleException(e);
		}		
		return result;
	}
}
