/*
 * Turns a BaseRequest object's public fields into a parameter map by reflection, checks the URL
 * and map, and sends them through a new NetworkAccess, returning the mapped response. The
 * genericMethod overloads default to LConstant.REQUEST_URL, JSON and GET, and log the full request
 * URL through testUrl before sending. genericMethodToByte instead serializes the map to JSON and
 * posts it as bytes. Calls run in a fixed order: fillFields, checkValid, then the request, so a
 * missing URL or null request fails before any network work.
 */
package com.lordeno.mellerex.androidframework.common.net.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mellerex.zsboc.common.LConstant;
import com.lordeno.mellerex.androidframework.common.base.BaseRequest;
import com.lordeno.mellerex.androidframework.common.base.MainApp;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkAccess.ContentType;
import com.lordeno.mellerex.androidframework.common.net.http.NetworkAccess.MethodType;
import com.lordeno.mellerex.androidframework.common.util.log.DebugLog;
import com.lordeno.mellerex.androidframework.common.util.mapper.JsonMapperUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 * 
 */
public final class NetworkRequest {

	private final static String TAG = "NetworkRequest";

	/**
	 * 网路请求(GET)(默认为JSON)，使用默认请求地址
	 */

	public static <T> T genericMethod(Context ctx, BaseRequest params,
			Class<T> clazz) throws Exception {
		// Falls back to the shared address constant and, through the next overload, to JSON over
		// GET.
		return genericMethod(ctx, params, clazz, LConstant.REQUEST_URL);
	}

	/**
	 * 网路请求(GET)(默认为JSON) 
	 * @param ctx
	 * @param params
	 * @param clazz
	 * @param url
	 * @return        
	 * @throws Exception    
	 * 返回类型         
	 */
	public static <T> T genericMethod(Context ctx, BaseRequest params,
			Class<T> clazz, String url) throws Exception {
		return genericMethod(ctx, params, clazz, url, ContentType.JSON,
				MethodType.GET);
	}

	/***
	 * 检查网络并打印请求URL
	 * 
	 */
	public static void testUrl(Context ctx, Map<String, Object> mapParams,
			String url) {
		// 判断网络是否畅通
		MainApp application = MainApp.getInstance();
		// Offline, this only shows a toast and returns; genericMethod still goes on to call
		// NetworkAccess afterwards.
		if (!application.checkNetState()) {
			Toast.makeText(ctx, "未连接可用网络", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Builds the URL for the log only: String values are URL-encoded, other values use
				// toString, and an existing '?' in url is not checked, unlike
				// NetworkAccess.getUrl.
				StringBuilder urlSBuilder = new StringBuilder(url + "?");
				// 防止参数传递为空
				if (mapParams != null && mapParams.isEmpty() == false) {
					for (Map.Entry<String, Object> entry : mapParams.entrySet()) {
						if (entry.getValue() instanceof String) {
							urlSBuilder
									.append(entry.getKey())
									.append('=')
									.append(URLEncoder
											.encode((String) entry.getValue(),
													"UTF-8")).append('&');
						} else {
							urlSBuilder.append(entry.getKey()).append('=')
									.append(entry.getValue()).append('&');
						}

					}
					urlSBuilder.deleteCharAt(urlSBuilder.length() - 1);
				}
				DebugLog.i(TAG, "URL：" + urlSBuilder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送请求并将结果转换为指定类型
	 * 
	 * @param params
	 * @param clazz
	 * @param url
	 * @param type
	 * @param methodType
	 * @throws Exception
	 *             可能出现的所有异常
	 * @return
	 */
	public static <T> T genericMethod(Context ctx, BaseRequest params,
			Class<T> clazz, String url, ContentType type,
			MethodType methodType) throws Exception {
		// A null params gives a null map here, which checkValid turns into a NullPointerException
		// before testUrl or the request run.
		HashMap<String, Object> map = fillFields(params);
		checkValid(url, map);
		testUrl(ctx, map, url);
		NetworkAccess access = new NetworkAccess();
		return access.getEntityByStream(url, map, clazz, type, methodType);
	}

	/**
	 * 网路请求(POST)，参数以JSON字节发送
	 * 
	 * @param ctx
	 * @param params
	 * @param clazz
	 * @param url
	 * @param type
	 * @return
	 * @throws Exception
	 *             返回类型
	 */
	public static <T> T genericMethodToByte(Context ctx, BaseRequest params,
			Class<T> clazz, String url, ContentType type) throws Exception {
		HashMap<String, Object> map = fillFields(params);
		checkValid(url, map);
		// getBytes uses the platform default charset, so the JSON bytes match UTF-8 only where
		// that is the default.
		String json = JsonMapperUtils.toJson(map);
		NetworkAccess access = new NetworkAccess();
		return access.getEntityByStream(url, json.getBytes(), clazz, type);
	}

	/**
	 * Description 利用反射，将属性转为key-value(其中value为Object)
	 */
	public static HashMap<String, Object> fillFields(BaseRequest request) {
		// getFields returns only public fields, inherited ones included; fields whose value is
		// null are left out, so they appear neither in the query string nor in the JSON body, and
		// if reading a field throws, the map keeps the fields already added.
		if (request == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		Field[] fields = request.getClass().getFields();
		String[] key = new String[fields.length];
		Object[] values = new Object[fields.length];
		try {
			Field.setAccessible(fields, true);
			for (int i = 0; i < key.length; i++) {
				key[i] = fields[i].getName();
				values[i] = fields[i].get(request);
				if (values[i] != null)
					map.put(key[i], values[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 检测请求地址和请求参数是否为空
	 * 
	 * @param map
	 *            请求（接口）参数
	 * @param url
	 *            请求的地址
	 */
	private static void checkValid(String url, HashMap<String, Object> map) {
		// An empty URL or a null map throws NullPointerException with a message; otherwise both
		// are written to the debug log, with the map as JSON.
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("请求地址不能为空");
		} else if (map == null) {
			throw new NullPointerException("请求参数不能为空");
		} else {
			Log.d(TAG, "请求地址 = " + url);
			Log.d(TAG, "请求参数 = " + JsonMapperUtils.toJson(map));
		}
	}
}
