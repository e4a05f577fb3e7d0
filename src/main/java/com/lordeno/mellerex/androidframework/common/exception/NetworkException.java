/*
 * Exception that tags a failed network call with a NetworkState, plus an optional detail message
 * and cause, which are also handed to the superclass. BaseAsyncTask.handleException reads the
 * state's message for its failure callback.
 */
package com.lordeno.mellerex.androidframework.common.exception;

import android.text.TextUtils;

import com.lordeno.mellerex.androidframework.common.net.http.NetworkState;

public class NetworkException extends Exception {
	
	/**
	 * Every constructor overwrites this OTHER default, so a null state passed in stays null.
	 */
	private NetworkState state = NetworkState.OTHER;

	private String detailMessage;

	private Throwable throwable;

	public NetworkException(NetworkState state) {
		// Every constructor ends in the three-argument one, so an omitted detailMessage becomes ""
		// rather than null.
		this(state, "");
	}

	public NetworkException(NetworkState state, Throwable throwable) {
		this(state, "", throwable);
	}

	public NetworkException(NetworkState state, String detailMessage) {
		this(state, detailMessage, null);
	}

	public NetworkException(NetworkState state, String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
		
		this.state = state;
		this.detailMessage = detailMessage;
		this.throwable = throwable;
	}

	public NetworkState getState() {
		return state;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NetworkException :");
		// Empty parts are left out, e.g. with no detail and no cause the text is just
		// "NetworkException :".
		if (!TextUtils.isEmpty(detailMessage)) {
			builder.append(" detailMessage = " + detailMessage);
		}

		if (throwable != null) {
			builder.append(" Throwable = " + throwable);
		}

		return builder.toString();
	}

}
