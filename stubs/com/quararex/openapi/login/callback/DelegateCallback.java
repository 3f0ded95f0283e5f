/*
 * Stand-in for the Snda login SDK's callback of the delegate (automatic) logins: code 0 with the session
 * token, or an error code with its message.
 */
package com.quararex.openapi.login.callback;

public interface DelegateCallback {
	void onResult(int code, String message, String token);
}
