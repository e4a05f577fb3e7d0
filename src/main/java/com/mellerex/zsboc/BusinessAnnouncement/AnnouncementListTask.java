package com.mellerex.zsboc.BusinessAnnouncement;

import android.content.Context;

import com.lordeno.mellerex.androidframework.common.base.BaseAsyncTask;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.BaseResult;
import com.lordeno.mellerex.androidframework.common.base.TaskCallBack;

/**
 * 业务公告 ListTask
 */
public class AnnouncementListTask  extends BaseAsyncTask{

	/**
	 * taskCode is handed back in TaskCallBack's onSuccess and onFailure, letting one callback tell
	 * several tasks apart.
	 */
	public AnnouncementListTask(Context mContext, TaskCallBack taskCallBack,
			int taskCode) {
		super(mContext, taskCallBack, taskCode);
	}

	@Override
	protected BaseResult doInBackground(BaseRequest... requests) {
		return null;
	}

}
