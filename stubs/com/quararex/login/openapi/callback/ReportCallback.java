/*
 * Stand-in for the Snda login SDK's internal callback of the fast login's progress report.
 */
package com.quararex.login.openapi.callback;

public interface ReportCallback {
	void callBack(int code, String message, String token);
}
