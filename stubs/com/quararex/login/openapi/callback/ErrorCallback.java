/*
 * Stand-in for the Snda login SDK's internal callback of the fast login with account details.
 */
package com.quararex.login.openapi.callback;

public interface ErrorCallback {
	void callBack(int code, String message, String account, String token);
}
