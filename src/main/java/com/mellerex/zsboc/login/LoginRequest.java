/*
 * Login request that adds the login name and password, as public fields, to BaseRequest.
 */
package com.mellerex.zsboc.login;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

/**
 * 登录接口
 */
public class LoginRequest extends BaseRequest {
	public String loginName, password;

	public LoginRequest(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
	}
}
