/*
 * Orders map rows by the string form of their "pinyin" entry, ignoring case; a row without that
 * entry throws a NullPointerException when compared.
 */
package com.mellerex.zsboc.util;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 按"pinyin"排序
 */
public class PinYinComparator implements Comparator<HashMap<String, Object>> {

	@Override
	public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
		return o1.get("pinyin").toString()
				.compareToIgnoreCase(o2.get("pinyin").toString());
	}
}
