package com.quararex.login;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	
	public static void put(JSONObject obj, String key, int value) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void put(JSONObject obj, String key, String value) {
		if (null != value) {
			try {
				obj.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
