/*
 * Serializable base for task results: an integer status where zero means success, plus a message
 * that is empty when null or "".
 */
package com.lordeno.mellerex.androidframework.common.base;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private static final long serialVersionUID = -6424116952458101106L;

	public int result;
	public String msg;

	public boolean isResultOK() {
		return result == 0;
	}

	public boolean isMsgEmpty() {
		return TextUtils.isEmpty(msg);
	}

}
