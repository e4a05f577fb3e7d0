/*
 * Password reset response carrying only the base status and message.
 */
package com.lordeno.mellerex.androidframework.common.entity;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

public class RestPasswordResult extends BaseResult {

}
