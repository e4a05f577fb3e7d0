/*
 * Reply type for a registration submit; it adds nothing to BaseResult.
 */
package com.mellerex.zsboc.registration;

import com.lordeno.mellerex.androidframework.common.base.BaseResult;

public class RegistrationResult extends BaseResult {
}
