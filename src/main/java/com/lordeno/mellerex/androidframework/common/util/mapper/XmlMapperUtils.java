/*
 * Parses XML into objects with one shared Jackson XmlMapper that ignores unknown elements.
 */
package com.lordeno.mellerex.androidframework.common.util.mapper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

/**
 * XML转对象
 */
public class XmlMapperUtils {

	/**
	 * The cast holds because configure returns the same mapper it was called on.
	 */
	private static final XmlMapper MAPPER = (XmlMapper) new XmlMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T toObject(String xml, Class<T> clazz) throws Exception {
		return MAPPER.readValue(xml, clazz);
	}
}
