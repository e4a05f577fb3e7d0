/*
 * Banner request that adds no fields to BaseRequest.
 */
package com.mellerex.zsboc.banner;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class BannerRequest extends BaseRequest {
}
