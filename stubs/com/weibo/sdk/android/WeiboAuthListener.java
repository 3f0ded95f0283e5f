/*
 * Stand-in for the Sina Weibo SDK's authorisation listener (com.weibo.sdk.android.WeiboAuthListener):
 * onComplete receives "access_token", "expires_in" and "uid".
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);
}
