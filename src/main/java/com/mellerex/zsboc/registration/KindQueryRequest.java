/*
 * The kind query request: a type, a kind name and a parent node id on top of the inherited fields.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class KindQueryRequest extends BaseRequest {

	public String type;
	public String kindName;// 品种名称
	public String parentId;// 父节点ID
}
