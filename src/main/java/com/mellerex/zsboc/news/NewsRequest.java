/*
 * A request with no fields of its own; NewsActivity sets only the inherited method name.
 */
package com.mellerex.zsboc.news;

import com.lordeno.mellerex.androidframework.common.base.BaseRequest;

public class NewsRequest extends BaseRequest {

}
