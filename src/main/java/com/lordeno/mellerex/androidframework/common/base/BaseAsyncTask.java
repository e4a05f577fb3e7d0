/*
 * Runs a request in the background and passes its outcome to a TaskCallBack, tagged with the code
 * given at construction. execute checks connectivity first. When offline, it skips the background
 * work and calls onPostExecute(null) directly with a disconnected message. A non-null result goes
 * to onSuccess, and a null result goes to onFailure with the message field, which handleException
 * sets. Outcomes are dropped when the context is null or is a finishing Activity.
 */
package com.lordeno.mellerex.androidframework.common.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.lordeno.mellerex.androidframework.common.exception.NetworkException;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkState;

public abstract class BaseAsyncTask extends
		AsyncTask<BaseRequest, Void, BaseResult> {

	private static final String TAG = "BaseAsyncTask";
	public Context context;
	private TaskCallBack taskCallBack;
	/**
	 * Passed back unchanged in every callback, so one TaskCallBack can tell which task finished.
	 */
	private int code;
	/**
	 * Starts empty, so a null result with no earlier handleException reaches onFailure as "".
	 */
	private String message = "";

	public BaseAsyncTask(Context context, TaskCallBack callBack, int code) {
		this.context = context;
		this.code = code;
		this.taskCallBack = callBack;
		if (context == null) {
			throw new NullPointerException("context can't be null");
		}
		if (callBack == null) {
			throw new NullPointerException("taskCallBack can't be null");
		}
	}

	@Override
	public void onPostExecute(BaseResult result) {
		super.onPostExecute(result);

		if (context == null) {
			Log.w(TAG,
					"The activity is destroyed, so block the request result pass the finishing activity which will cause crash.");
			return;
		}

		// Only an Activity context can be finishing; other contexts always get their callback.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				Log.w(TAG,
						"The activity is finishing, so block the request result pass the finishing activity which will cause crash.");
				return;
			}
		}

		if (result != null) {
			taskCallBack.onSuccess(result, code);
		} else {
			taskCallBack.onFailure(message, code);
		}
	}

	public void execute(BaseRequest request) {

		if (isNetworkConnected()) {
			super.execute(request);
		} else {
			// The task is never started here, so the callback runs at once on the caller's thread.
			message = NetworkState.UNCONNECTION.getMessage();
			onPostExecute(null);
		}

	}

	/**
	 * Only records the failure text; no callback fires until a null result reaches onPostExecute.
	 */
	public void handleException(Exception e) {

		if (e instanceof NetworkException) {
			NetworkException networkException = ((NetworkException) e);
			message = networkException.getState().getMessage();
		} else {
			message = "数据加载失败，请稍后重试";
		}
		Log.d(TAG, "message = " + message);
		Log.d(TAG, "请求出错 =" + e.getMessage());

	}

	public boolean isNetworkConnected() {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as disconnected.
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null) {
			return net.isConnected();
		}
		return false;
	}

	public Context getContext() {
		return context;
	}
}
