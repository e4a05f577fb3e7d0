/*
 * Thin wrappers over Log.e and Log.i that drop the message unless the LConstant.SHOW_LOG flag is
 * true.
 */
package com.lordeno.mellerex.androidframework.common.util.log;

import android.util.Log;

import com.mellerex.zsboc.common.LConstant;

/**
 * 日志，仅在LConstant.SHOW_LOG时输出
 */
public class DebugLog {

	public static void e(String tag, String msg) {
		if (LConstant.SHOW_LOG) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (LConstant.SHOW_LOG) {
			Log.i(tag, msg);
		}
	}
}
