/*
 * Background task that sends the first request passed to execute to a fixed endpoint and parses
 * the reply as an AnnouncementListResult. Any exception is handed to handleException, and the task
 * then returns null instead of a result.
 */
package com.mellerex.zsboc.BusinessAnnouncement;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkRequest;

/**
 * 业务公告 ListTask
 */
public class AnnouncementListTask  extends BaseAsyncTask{

	public AnnouncementListTask(Context mContext, TaskCallBack taskCallBack,
			int taskCode) {
		super(mContext, taskCallBack, taskCode);
	}

	@Override
	protected BaseResult doInBackground(BaseRequest... requests) {
		BaseResult result = null;
		try {
			// Only requests[0] is sent; any further requests passed to execute are ignored.
			result = NetworkRequest.genericMethod(context, requests[0],
					AnnouncementListResult.class,
					"http://203.0.113.10:8088/app-enntry-web/interface/call");
		} catch (Exception e) {
			handleException(e);
		}
		return result;
	}

}
