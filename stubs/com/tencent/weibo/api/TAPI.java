/*
 * Stand-in for the Tencent Weibo SDK's microblog API (com.tencent.weibo.api.TAPI) and for the service behind
 * it: it issues access tokens (valid for a day), and add() posts a message for an authorised OAuthV2; the
 * messages are recorded (getRecorded, for tests) and answered in the service's JSON form
 * ({"ret":0,"data":{"id":..}} or ret 3 for a token it did not issue).
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TAPI {
	private static final long TOKEN_LIFETIME_SECONDS = 24 * 3600;
	private static final Map<String, Long> issued = new HashMap<String, Long>();
	private static final List<String> recorded = new ArrayList<String>();
	private static final SecureRandom random = new SecureRandom();

	public static void authorize(OAuthV2 oauth) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		synchronized (issued) {
			issued.put(token, Long.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000L));
		}
		oauth.setAccessToken(token);
		oauth.setExpiresIn(String.valueOf(TOKEN_LIFETIME_SECONDS));
		oauth.setOpenid(Long.toHexString(token.hashCode() & 0xffffffffL));
		oauth.setStatus(0);
	}

	static boolean isAuthorised(OAuthV2 oauth) {
		synchronized (issued) {
			Long expires = oauth == null ? null : issued.get(oauth.getAccessToken());
			return expires != null && expires.longValue() > System.currentTimeMillis();
		}
	}

	static String answer(String what, OAuthV2 oauth) throws JSONException {
		JSONObject answer = new JSONObject();
		if (!isAuthorised(oauth)) {
			answer.put("ret", 3);
			answer.put("msg", "invalid access token");
			return answer.toString();
		}
		int id;
		synchronized (recorded) {
			recorded.add(what);
			id = recorded.size();
		}
		JSONObject data = new JSONObject();
		data.put("id", id);
		answer.put("ret", 0);
		answer.put("msg", "ok");
		answer.put("data", data);
		return answer.toString();
	}

	public String add(OAuthV2 oauth, String format, String content, String clientip) throws Exception {
		return answer("t/add:" + content, oauth);
	}

	public static List<String> getRecorded() {
		synchronized (recorded) {
			return new ArrayList<String>(recorded);
		}
	}
}
