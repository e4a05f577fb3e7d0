/*
 * Query filters for listing registered goods; every field, the date and confirm state included, is
 * sent as a string.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class RegistrationQueryRequest extends BaseRequest {

	/**
	 * 商户ID(必传)
	 */
	public String businessId;
	/**
	 * 商户节点ID(非必传)
	 */
	public String nodeId;
	/**
	 * 类型(必传)
	 */
	public String type ;
	/**
	 * 入库日期
	 */
	public String inDate;
	/**
	 * 确认状态
	 */
	public String confirm;
	
}
