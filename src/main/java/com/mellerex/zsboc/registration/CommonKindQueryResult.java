/*
 * The reply of the common kind query: a list of kinds, each with an id and a name, plus a count.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.util.List;

public class CommonKindQueryResult extends BaseResult {

	public List<Kind> kinds;
	public int count;

	public static class Kind {
		public String id;
		public String name;
	}
}
