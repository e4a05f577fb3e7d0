/*
 * Converts between JSON text and objects through one shared, preconfigured Jackson mapper.
 */
package com.lordeno.mellerex.androidframework.common.util.mapper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON与对象互转，应答中多出的属性被忽略
 */
public class JsonMapperUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Parse errors reach the caller as checked exceptions.
	 */
	public static <T> T toObject(String json, Class<T> clazz) throws Exception {
		return MAPPER.readValue(json, clazz);
	}

	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (Exception e) {
			// The checked Jackson exception is wrapped so that callers need not declare it.
			throw new IllegalArgumentException(e);
		}
	}
}
