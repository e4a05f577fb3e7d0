/*
 * Carries one registration, serialized as a JSON string in entryMessage.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class RegistrationRequest extends BaseRequest {

	/**
	 * 登记对象JSON对象
	 */
	public String entryMessage;
}
