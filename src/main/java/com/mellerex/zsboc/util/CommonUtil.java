/*
 * True for a null string or one of length zero; whitespace-only text counts as non-empty.
 */
package com.mellerex.zsboc.util;

public class CommonUtil {

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
