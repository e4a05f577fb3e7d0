/*
 * Background task that posts a banner request to a fixed endpoint through
 * NetworkRequest.genericMethod and parses the reply as BannerResult. The context, callback and
 * task type go unchanged to BaseAsyncTask.
 */
package com.mellerex.zsboc.banner;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

public class BannerQueryTask extends BaseAsyncTask {

	public BannerQueryTask(Context mContext, TaskCallBack taskCallBack,
			int taskType) {
		super(mContext, taskCallBack, taskType);
	}

	@Override
	protected BaseResult doInBackground(BaseRequest... request) {
		// Stays null if the call throws. That includes an empty argument list, because request[0]
		// is read inside the try; only the first request passed is sent.
		BaseResult result = null;
		try {
			result = NetworkRequest.genericMethod(context, request[0],
					BannerResult.class,
					"http://203.0.113.30:8088/app-enntry-web/interface/call");
		} catch (Exception e) {
			handleException(e);
		}

		return result;
	}

}
