/*
 * Login response that adds business identity and type, a first-login flag, and the branch code and
 * name to the base status and message.
 */
package com.lordeno.mellerex.androidframework.common.entity;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

public class LoginResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public String businessName;
	public String businessId;
	public int businessType;

	//是否首次登录
	public int isFirst;
	
	//所属支行码
	public String nodeId;
	
	//所属支行名称
	public String nodeName;
}
