/*
 * Stand-in for the Snda login SDK's internal callback of the fast login's final result.
 */
package com.quararex.login.openapi.callback;

public interface ResultCallback {
	void callBack(int code, String message, String account, String token);
}
