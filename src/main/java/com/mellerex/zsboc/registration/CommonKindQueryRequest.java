/*
 * The request for the common kind query, adding a business ID to the inherited fields.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class CommonKindQueryRequest extends BaseRequest {

	public String businessId;// 业务ID
}
