/*
 * Stand-in for the Snda login SDK's callback of the account registration (LoginFacade.loginByName):
 * code 0 when the account was created, otherwise an error code with its message.
 */
package com.quararex.openapi.login.callback;

public interface LoginCallback {
	void onError(int code, String message);
}
