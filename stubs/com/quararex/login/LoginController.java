/*
 * Stand-in for the Snda login SDK's receiver of asynchronous service answers (self-check reports,
 * deferred results): logs each answer; "callback" is the shared instance HttpSender reports to.
 */
package com.quararex.login;

public final class LoginController {
	public static final LoginController callback = new LoginController();

	public void post(int code, String name, String value) {
		LoginCallback.debug("LoginController", name + " -> " + code + " " + value);
	}
}
