/*
 * A background task that posts the first request to the interface endpoint and parses the reply
 * into a KindQueryResult. Any exception goes to handleException, and the task then yields null.
 */
package com.mellerex.zsboc.registration;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

public class KindQueryTask extends BaseAsyncTask {

	public KindQueryTask(Context mContext, TaskCallBack taskCallBack,
			int requestCode) {
		super(mContext, taskCallBack, requestCode);
	}

	@Override
	protected BaseResult doInBackground(BaseRequest... requests) {
		BaseResult result = null;

		try {

			// Only requests[0] is sent; any extra requests are ignored.
			result = NetworkRequest.genericMethod(context, requests[0],
					KindQueryResult.class,
					"http://203.0.113.10:8088/app-enntry-web/interface/call");

		} catch (Exception e) {
			handleException(e);
		}
		return result;
	}
}
