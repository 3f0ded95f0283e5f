/*
 * Stand-in for the Snda login SDK's callback of the one-tap login with this phone's number
 * (LoginFacade.tryMobileLogin): code 0 with the phone number and the session token; -10801101 when the
 * number has to be typed in; otherwise an error code with its message.
 */
package com.quararex.openapi.login.callback;

public interface MobileLoginCallback {
	void onLoginResult(int code, String message, String phone, String token);
}
