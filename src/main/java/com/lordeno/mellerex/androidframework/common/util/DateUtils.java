/*
 * Formats the current time, in the default time zone, as a zero-padded year-month-day string.
 */
package com.lordeno.mellerex.androidframework.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 当天日期，格式yyyy-MM-dd
	 */
	public static String getCurDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
