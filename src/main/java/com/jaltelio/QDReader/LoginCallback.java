/*
 * Callback that SinaShareHelper fires once Weibo authorization yields a valid session.
 */
package com.jaltelio.QDReader;

public interface LoginCallback {
	void onSuccess();
}
