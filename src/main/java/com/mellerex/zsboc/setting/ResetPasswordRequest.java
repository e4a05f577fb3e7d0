/*
 * Holds the login name, current password and new password as public fields for a BaseRequest call;
 * the caller sets method before sending.
 */
package com.mellerex.zsboc.setting;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

/**
 * 设置模块-修改密码接口
 */
public class ResetPasswordRequest extends BaseRequest {
	public String loginName, password, newPwd;

	public ResetPasswordRequest(String loginName, String oldpassword,
			String newPwd) {
		this.loginName = loginName;
		this.password = oldpassword;
		this.newPwd = newPwd;
	}
}
