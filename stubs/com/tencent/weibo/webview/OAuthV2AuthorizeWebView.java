/*
 * Stand-in for the Tencent Weibo SDK's authorisation page (com.tencent.weibo.webview.OAuthV2AuthorizeWebView).
 * There is no Tencent service: started with the extra "oauth" (an OAuthV2), it has the TAPI stand-in issue
 * a token for it and finishes at once with result code 2 (the SDK's RESULT_CODE) and the authorised OAuthV2 in the same extra.
 */
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;

public class OAuthV2AuthorizeWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object extra = getIntent().getSerializableExtra("oauth");
		OAuthV2 oauth = extra instanceof OAuthV2 ? (OAuthV2) extra : new OAuthV2();
		TAPI.authorize(oauth);
		Intent result = new Intent();
		result.putExtra("oauth", oauth);
		setResult(2, result);
		finish();
	}
}
