package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's feedback posts on the site's forum (mobileapi.ashx, the same API as ui.view.FeedbackForumView).
 */
public final class FeedBackDataManager {
	private static final String API_URL = "http://bbs.reader.example/ajax/mobileapi.ashx";
	private final BaseActivity activity;

	public FeedBackDataManager(BaseActivity activity) {
		this.activity = activity;
	}

	public final JSONObject submit(String title, String content) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", content));
		return toJson(NetworkUtil.httpPost(this.activity, API_URL + "?ajaxmethod=addfeedback", params));
	}

	public final JSONObject getFeedbackList(long userId, int sourceType, int pageIndex) {
		return toJson(NetworkUtil.httpGet(this.activity, API_URL + "?ajaxmethod=getfeedbacklist&userid=" + userId
				+ "&sourcetype=" + sourceType + "&pageindex=" + pageIndex));
	}

	private static JSONObject toJson(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
