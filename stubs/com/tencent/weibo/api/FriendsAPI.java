/*
 * Stand-in for the Tencent Weibo SDK's friends API (com.tencent.weibo.api.FriendsAPI): follow an account;
 * recorded and answered by the TAPI stand-in.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class FriendsAPI {
	public String add(OAuthV2 oauth, String format, String name, String fopenids) throws Exception {
		return TAPI.answer("friends/add:" + name, oauth);
	}
}
