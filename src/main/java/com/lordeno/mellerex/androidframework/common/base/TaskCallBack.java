/*
 * Outcome callback: a result or a failure message, each with the task's code.
 */
package com.lordeno.mellerex.androidframework.common.base;

public interface TaskCallBack<T> {

	public void onFailure(String message, int code);

	public void onSuccess(T result, int code);
}
