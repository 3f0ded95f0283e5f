/*
 * Stand-in for the Snda login SDK's callback of the phone-number and SMS-code logins
 * (LoginFacade.loginByMobileNum / loginWithVerifyCode). code 0: text = the phone number, token = the session
 * token; otherwise the code with its message, text = the id of the SMS code sent (for loginWithVerifyCode;
 * with -10801102, an SMS code is needed) and token = the same id (PhoneBindDialog's callback reads it there).
 */
package com.quararex.openapi.login.callback;

public interface LoginCallback2 {
	void onError(int code, String message, String text, String token);
}
