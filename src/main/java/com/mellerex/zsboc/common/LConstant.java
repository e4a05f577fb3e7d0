/*
 * Holds app-wide constants: result codes, cache sizes, log switches, server base addresses and
 * local storage paths.
 */
package com.mellerex.zsboc.common;

import android.os.Environment;

public class LConstant {

	// -1表示获取失败，1表示成功获取
	public final static int RESULT_FAIL = -1;
	public final static int RESULT_SUCCESS = 1;
	public final static int RESULT_NO_NETWORK = -2;
	public final static int RESULT_NO_DATA = -3;
	public final static int ICON_CACHE_SIZE = 10;// 缓存图片的大小

	public final static int CONTENT_PIC_CACHE_SIZE = 20;// 缓存图片的大小
	// 整个应用程序日志的日志类型
	public static final String LOG_TAG = "marketing";

	// 如果需要打印日志，SHOW_LOG = true 否则不显示日志
	public final static boolean SHOW_LOG = true;

	public static final int TIMEOUT = 10 * 1000;
	/**
	 * 预投产环境与体验环境地址
	 */
	public static final String PRODUCE = "http://203.0.113.20:9010/";
	public static final String EXPERIENCE ="http://203.0.113.10:9010/";
	public static final String WANGLI ="http://10.19.156.157:8080/";
	public static final String VersonName ="6.27.2.1";
	/**
	 * Not final, so it can be reassigned at run time; enviroment() compares it with PRODUCE on
	 * each call.
	 */
	public static String REQUEST_URL = EXPERIENCE;
	
	
	/**
	 * Built once when the class loads, so it keeps whatever REQUEST_URL held then and does not
	 * follow later changes.
	 */
	public static final String URL_IMAGES = REQUEST_URL + "images/";

	/**
	 * Also fixed at class load, from the external storage directory; each path below builds on it.
	 */
	public static final String AppPath = Environment
			.getExternalStorageDirectory() + "/yyx";
	public static final String AppImage = AppPath + "/image/";

	public static final String UserBgImage = AppImage + "bg/";
	public static final String UserHeadImage = AppImage + "head/";
	public static final String UserGridImage = AppImage + "grid/";
	public static final String AllUserImage = AppPath + "/AllImage";
	public static final String DBPath = AppPath + "/db/";
	public static final String DBName = "yyx.db";
	public final static String DOWN_LOAD_IMAGE_FILE = "images/";// 缓存图片的文件夹

	// 获取运行环境
	public static int enviroment() {
		// Returns 1 only when REQUEST_URL equals PRODUCE; with the default EXPERIENCE value it
		// returns 2.
		if (REQUEST_URL.equals(PRODUCE)) {
			return 1;
		} else {
			return 2;
		}

	}
}
