/*
 * Sends HTTP GET and POST requests through Spring's RestTemplate, reads the response body as
 * bytes, decodes it as UTF-8 and maps it to an object from JSON or XML, or returns it as a string.
 * The public getEntityByStream and getStringByStream methods pick a private getStream overload by
 * MethodType; GET requests first go through getUrl, which appends the encoded parameters to the
 * query string. Each getStream call builds a fresh RestTemplate whose connection factory applies
 * the static timeouts and adds a JSON Content-Type and a SecurityCookie header taken from
 * ssocookie. Every RestClientException from these calls is rethrown as a NetworkException tagged
 * with the NetworkState that getNetworkState picks. The timeouts are static, so a setter called on
 * any instance changes later requests from all instances and from getHttpClient.
 */
package com.lordeno.mellerex.androidframework.common.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.lordeno.mellerex.androidframework.common.exception.NetworkException;
import com.lordeno.mellerex.androidframework.common.util.log.DebugLog;
import com.lordeno.mellerex.androidframework.common.util.mapper.JsonMapperUtils;
import com.lordeno.mellerex.androidframework.common.util.mapper.XmlMapperUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * spring网络请求类
 * 
 */
public final class NetworkAccess {

	/**
	 * Android log tag for the request URL and decoded response body written below.
	 */
	private final static String TAG = "NetworkRequest";

	/**
	 * 网络请求方式
	 * 
	 */
	public enum MethodType {
		GET, POST
	}

	/**
	 * 数据类型
	 * 
	 * @see 返回的数据类型
	 * 
	 */
	public enum ContentType {
		JSON, XML
	}

	/**
	 * Fixed cookie object of which this class only reads getValue, sending it as the
	 * SecurityCookie request header in both RestTemplate factories; every other getter returns
	 * null, false, zero or an empty port array.
	 */
	public static Cookie ssocookie = new Cookie() {

		@Override
		public String getName() {
			return "zsbcCookie";
		}

		@Override
		public String getValue() {
			return "YOUR_SECURITY_COOKIE";

		}

		@Override
		public String getComment() {
			return null;
		}

		@Override
		public String getCommentURL() {
			return null;
		}

		@Override
		public Date getExpiryDate() {
			return null;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public String getDomain() {
			return null;
		}

		@Override
		public String getPath() {
			return null;
		}

		@Override
		public int[] getPorts() {
			return new int[0];
		}

		@Override
		public boolean isSecure() {
			return false;
		}

		@Override
		public int getVersion() {
			return 0;
		}

		@Override
		public boolean isExpired(Date date) {
			return false;
		}
	};

	public static CookieStore cookieStore = null;

	/**
	 * Milliseconds, so 60 * 1000 is 60 seconds; the value is read when each connection is
	 * prepared, not when the template is created.
	 */
	private static int connectTimeout = 60 * 1000;
    private static int readTimeout = 60 * 1000;

	/**
	 * 创建post请求的restTemplate，（request请求的contenttype被修改了，用来传递json）
	 * 
	 * @return
	 */
	private RestTemplate createPostRestTemplate() {
		// The true argument registers the default message converters, which handle the byte[]
		// response bodies and the request bodies used below.
		RestTemplate restTemplate = new RestTemplate(true);
		restTemplate
				.setRequestFactory(new SimpleClientHttpRequestFactory() {
					@Override
					protected void prepareConnection(
							HttpURLConnection connection, String httpMethod)
							throws IOException {
						// The superclass setup runs first, so the timeouts and headers set next
						// are applied on top of the defaults and are not overwritten by them.
						super.prepareConnection(connection, httpMethod);
						connection.setReadTimeout(readTimeout);
						connection.setConnectTimeout(connectTimeout);
						// Sets the JSON content type on every POST, whatever the body is: raw
						// bytes, a plain map or a MultiValueMap.
						connection.setRequestProperty(
								"Content-Type", "application/json");
						connection.setRequestProperty("SecurityCookie", ssocookie.getValue());
					}
				});
		return restTemplate;
	}

	/**
	 * 创建get请求的restTemplate
	 * 
	 * @return
	 */
	private RestTemplate createGetRestTemplate() {
		RestTemplate restTemplate = new RestTemplate(true);
		// Same connection setup as the POST factory; a GET has no body but still carries the JSON
		// Content-Type and the SecurityCookie header.
		restTemplate.setRequestFactory(new SimpleClientHttpRequestFactory() {
			@Override
			protected void prepareConnection(HttpURLConnection connection,
					String httpMethod) throws IOException {
				super.prepareConnection(connection, httpMethod);
				connection.setReadTimeout(readTimeout);
                connection.setConnectTimeout(connectTimeout);
                connection.setRequestProperty("Content-Type",
						"application/json");

				  connection.setRequestProperty("SecurityCookie", ssocookie.getValue());
			}
		});
		return restTemplate;
	}

	/**
	 * 用post方式获取数据
	 * 
	 * @param url
	 * @param params
	 * @return 返回的数据
	 * @throws NetworkException
	 *             网络异常
	 */
	private byte[] getStream(String url, byte[] params) throws NetworkException {

		// Stays null when the status is anything other than 200 without RestTemplate throwing, for
		// example a 204; callers treat null as no data.
		byte[] result = null;
		try {
			RestTemplate restTemplate = createPostRestTemplate();
			ResponseEntity<byte[]> responseEntity = restTemplate.postForEntity(
					url, params, byte[].class);
			if (responseEntity.getStatusCode() == HttpStatus.OK) {
				result = responseEntity.getBody();
			}

		} catch (RestClientException e) {

			// Only the cause is kept, not e itself, along with the message and the state that
			// getNetworkState derives.
			throw new NetworkException(getNetworkState(e), e.getMessage(),
					e.getCause());

		}
		return result;

	}

	/**
	 * Posts the map as the request body directly, unlike getEntity, which first converts it with
	 * mapToMultiMap.
	 */
	private byte[] getStream(String url, Map<String, Object> params)
			throws NetworkException {

		byte[] result = null;
		try {
			RestTemplate restTemplate = createPostRestTemplate();
			ResponseEntity<byte[]> responseEntity = restTemplate.postForEntity(
					url, params, byte[].class);
			if (responseEntity.getStatusCode() == HttpStatus.OK) {
				result = responseEntity.getBody();
			}

		} catch (RestClientException e) {

			throw new NetworkException(getNetworkState(e), e.getMessage(),
					e.getCause());

		}
		return result;

	}

	/**
	 * 用GET的方式获取数据
	 * 
	 * @param url
	 * @return
	 * @throws NetworkException
	 *             网络异常
	 */
	private byte[] getStream(String url) throws NetworkException {
		// GET variant: any parameters must already be in url, which callers build with getUrl.
		byte[] result = null;
		try {
			RestTemplate restTemplate = createGetRestTemplate();

			ResponseEntity<byte[]> responseEntity = restTemplate.getForEntity(
					url, byte[].class);
			if (responseEntity.getStatusCode() == HttpStatus.OK) {
				result = responseEntity.getBody();
			}
		} catch (RestClientException e) {
			throw new NetworkException(getNetworkState(e), e.getMessage(),
					e.getCause());
		}
		return result;
	}

	/**
	 * 获得请求的实体的冲联网络上取得的转换后的类
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @return 返回类型
	 * @throws NetworkException
	 *             网络异常
	 */
	public <T> T getEntity(String url, Map<String, Object> params,
			Class<T> clazz) throws NetworkException {

		// Skips the byte stage and lets RestTemplate convert the response straight to clazz,
		// posting the parameters as a MultiValueMap.
		try {
			RestTemplate restTemplate = createPostRestTemplate();

			return restTemplate.postForObject(url, mapToMultiMap(params),
					clazz);

		} catch (RestClientException e) {

			throw new NetworkException(getNetworkState(e), e.getMessage(),
					e.getCause());

		}

	}

	/**
	 * A methodType that is null or matches neither branch leaves b null, so the method returns
	 * null without sending anything; a null or empty body, or a type that is neither JSON nor XML,
	 * also returns null, while mapper exceptions propagate.
	 */
	public <T> T getEntityByStream(String url, Map<String, Object> params,
			Class<T> clazz, ContentType type, MethodType methodType)
			throws Exception {
		byte[] b = null;
		T result = null;

		if (methodType == MethodType.POST) {
			b = getStream(url, params);
		} else if (methodType == MethodType.GET) {
			b = getStream(getUrl(params, url));
		}
		if (b != null && b.length > 0) {
			// The whole decoded body goes to the debug log before mapping.
			String requestResult = new String(b, "UTF-8");
			Log.d(TAG, "请求结果 = " + requestResult);
			if (type == ContentType.JSON) {
				result = JsonMapperUtils.toObject(requestResult, clazz);

			} else if (type == ContentType.XML) {
				result = XmlMapperUtils.toObject(requestResult, clazz);
			}
		}
		return result;

	}

	/**
	 * POST only: the byte array is sent exactly as the caller encoded it, and the response goes
	 * through the same JSON or XML mapping as the map variant.
	 */
	public <T> T getEntityByStream(String url, byte[] params, Class<T> clazz,
			ContentType type) throws Exception {
		byte[] b = null;
		T result = null;
		b = getStream(url, params);
		if (b != null && b.length > 0) {
			String requestResult = new String(b, "UTF-8");
			Log.d(TAG, "请求结果 = " + requestResult);
			if (type == ContentType.JSON) {
				result = JsonMapperUtils.toObject(requestResult, clazz);

			} else if (type == ContentType.XML) {
				result = XmlMapperUtils.toObject(requestResult, clazz);
			}
		}
		return result;

	}

	public <T> T getStringByStream(String strUrl, byte[] params,
			Class<T> clazz, ContentType type) throws Exception {
		byte[] b = null;
		T result = null;
		b = getStream(strUrl, params);
		if (b != null && b.length > 0) {
			String requestResult = new String(b, "UTF-8");
			Log.d(TAG, "请求结果 = " + requestResult);

		}
		return result;
		
	}
	
	/**
	 * Returns an empty string rather than null when methodType matches neither branch or the body
	 * is null or empty.
	 */
	public String getStringByStream(String strUrl ,Map<String, Object> params,
			MethodType methodType) throws Exception{
		byte[] b = null;
		String requestResult = "";
		if (methodType == MethodType.POST) {
			b = getStream(strUrl, params);
		} else if (methodType == MethodType.GET) {
			b = getStream(getUrl(params, strUrl));
		}
		if (b != null && b.length > 0) {
			requestResult = new String(b, "UTF-8");
			Log.d(TAG, "请求结果 = " + requestResult);
		}
		return requestResult;
	}

	/**
	 * 判断网络异常状态
	 * 
	 * 
	 */
	private NetworkState getNetworkState(RestClientException e) {
		// A ResourceAccessException becomes TIMEOUT only if its root cause is a
		// SocketTimeoutException, and other access failures stay OTHER; an
		// HttpServerErrorException (5xx) becomes SERVERERROR; anything else, such as a 4xx client
		// error, is OTHER, and UNCONNECTION is never produced here.
		NetworkState networkState = NetworkState.OTHER;
		Throwable throwable = e.getRootCause();
		if (e instanceof ResourceAccessException) {
			if (throwable instanceof SocketTimeoutException)
				networkState = NetworkState.TIMEOUT;

		} else if (e instanceof HttpServerErrorException) {
			networkState = NetworkState.SERVERERROR;
		}
		return networkState;

	}

	/**
	 * 设置连接服务器超时时间单位ms
	 * 
	 * @param timeout
	 */

	public void setConnectTimeout(int timeout) {
		// Writes the static field, so the change reaches every instance and getHttpClient from the
		// next connection on.
		NetworkAccess.connectTimeout = timeout;
	}

	/**
	 * 设置读取数据超时时间单位ms
	 * 
	 * @param timeout
	 */
	public void setReadTimeout(int timeout) {
		NetworkAccess.readTimeout = timeout;
	}

	/**
	 * 将Map转换成MultiValueMap
	 * 
	 * @param map
	 * @return
	 * 
	 */
	private MultiValueMap<String, Object> mapToMultiMap(
			Map<String, Object> map) {
		// Each key gets a one-element list holding its value, and null values are added as they
		// are; null or empty input yields an empty map.
		MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<String, Object>();

		if (map == null || map.size() == 0)
			return multiValueMap;

		Iterator<String> iterator = map.keySet().iterator();
		Object value = null;
		while (iterator.hasNext()) {
			String key = iterator.next();
			value = map.get(key);
			multiValueMap.add(key, value);
		}
		return multiValueMap;
	}

	/**
	 * 根据参数获取GET请求的URL
	 * 
	 * @param params
	 * @param strUrl
	 * @return
	 */
	public String getUrl(Map<String, Object> params, String strUrl) {
		String strRealUrl = null;
		if (TextUtils.isEmpty(strUrl)) {
			strRealUrl = null;
		} else {
			StringBuilder urlSBuilder = null;
			try {
				// 如果包含?则不重复添加，已有参数时以&接上
				if (strUrl.contains("?")) {
					urlSBuilder = new StringBuilder(strUrl.endsWith("?")
							|| strUrl.endsWith("&") ? strUrl : strUrl + "&");
				} else {
					urlSBuilder = new StringBuilder(strUrl + "?");
				}

				// 防止参数传递为空
				if (params != null && params.isEmpty() == false) {
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						urlSBuilder
								.append(entry.getKey())
								.append('=')
								.append(URLEncoder
										.encode(entry.getValue() == null ? ""
												: entry.getValue().toString(),
												"UTF-8")).append('&');
					}
					// Removes the '&' appended after the last pair; with no parameters the
					// trailing '?' or '&' is kept.
					urlSBuilder.deleteCharAt(urlSBuilder.length() - 1);
				}
				Log.d(TAG, "请求地址 = " + urlSBuilder.toString());
			} catch (Exception e) {
				DebugLog.e(TAG, " " + e.getMessage());
				e.printStackTrace();
			}
			strRealUrl = urlSBuilder.toString();
		}
		return strRealUrl;

	}
	
	 /**
	  * Builds an Apache HttpClient with the same static connect and socket timeouts, separate from
	  * the RestTemplate paths above.
	  */
	 public static DefaultHttpClient getHttpClient() { 
		 HttpParams params = new BasicHttpParams(); 
		  
		 HttpConnectionParams.setConnectionTimeout(params, connectTimeout); //连接超时 
		  
		 HttpConnectionParams.setSoTimeout(params, readTimeout);//读取超时 
		  
		 DefaultHttpClient httpclient = new DefaultHttpClient(params); 
		 return httpclient; 
	  }

}
