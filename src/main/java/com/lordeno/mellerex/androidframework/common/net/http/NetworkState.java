/*
 * Failure categories carried by NetworkException, each paired with a user-facing message returned
 * by getMessage.
 */
package com.lordeno.mellerex.androidframework.common.net.http;

public enum NetworkState {
	TIMEOUT("连接超时,请稍后重试"), UNCONNECTION("网络未连接"),SERVERERROR("服务器异常"), OTHER("网络异常,请稍后重试");

	private String message;

	private NetworkState(String m) {
		this.message = m;

	}

	public String getMessage() {
		return message;
	}


}
