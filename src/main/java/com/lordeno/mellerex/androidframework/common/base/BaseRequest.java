/*
 * Serializable base for task requests, holding one public method string.
 */
package com.lordeno.mellerex.androidframework.common.base;

import java.io.Serializable;

public class BaseRequest implements Serializable {

	public String method;

}
