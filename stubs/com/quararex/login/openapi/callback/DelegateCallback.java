/*
 * Stand-in for the Snda login SDK's internal callback of the automatic login task (AutoLoginTask).
 */
package com.quararex.login.openapi.callback;

public interface DelegateCallback {
	void callBack(int code, String message, String token);
}
