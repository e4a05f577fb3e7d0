/*
 * The reply of the kind query: a list of kind types and a list of kinds, each entry an id and a
 * name, plus a count.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

import java.util.List;

public class KindQueryResult extends BaseResult {

	public List<AllKind> kindTypes;
	public List<AllKind> kinds;
	public int count;

	public static class AllKind {
		public String id;
		public String name;
	}
	
}
