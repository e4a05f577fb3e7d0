/*
 * Runs a registration query in doInBackground. It posts the first request to the service endpoint
 * and parses the reply as a RegistrationQueryResult. Any exception is passed to handleException,
 * and the task then returns null.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

public class RegistrationQueryTask extends BaseAsyncTask {
	public RegistrationQueryTask(Context context, TaskCallBack taskCallBack, int loadingType) {
		super(context, taskCallBack, loadingType);
	}
	
	@Override
	protected BaseResult doInBackground(BaseRequest... params) {
		BaseResult result = null;
		try {
			// Only params[0] is sent; any further requests given to execute are ignored.
			result =  NetworkRequest.genericMethod(context, params[0], RegistrationQueryResult.class, "http://203.0.113.10:8088/app-enntry-web/interface/call");
		} catch (Exception e) {
			handleException(e);
		}		
		return result;
	}
}
