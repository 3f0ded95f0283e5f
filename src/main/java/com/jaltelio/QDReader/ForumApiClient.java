/*
 * Wraps two forum calls made through NetworkUtil for a given activity: a plain GET that returns
 * parsed JSON, and a form POST that adds a post. Both return null when there is no network or when
 * the request or the parsing throws. Exceptions are printed and never rethrown, so callers need
 * only a null check.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class ForumApiClient {	
	BaseActivity activity;
	public ForumApiClient(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final JSONObject fetch(String remoteUrl) {
		JSONObject remoteObj = null;		
		boolean hasNet = NetworkUtil.isNetworkAvailable(activity);
		if (hasNet) {
			try {
				String resultText = NetworkUtil.httpGet(activity, remoteUrl);
				// A null or empty body yields null instead of a JSONException being thrown and
				// caught.
				if (resultText != null && resultText.length() != 0)
				    remoteObj = new JSONObject(resultText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return remoteObj;
	}
	
	public final JSONObject addPost(int reviewID, int moduleID, String content, int refID, int refKind, int iSNSRecordID) {
		JSONObject remoteObj = null;
		boolean hasNet = NetworkUtil.isNetworkAvailable(activity);
		if (hasNet) {
			try {
				ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
				// Each int argument is sent as its decimal string, and content is passed as given.
				parameters.add(new BasicNameValuePair("reviewID", String.valueOf(reviewID)));
				parameters.add(new BasicNameValuePair("moduleID", String.valueOf(moduleID)));
				parameters.add(new BasicNameValuePair("content", content));
				parameters.add(new BasicNameValuePair("refID", String.valueOf(refID)));
				parameters.add(new BasicNameValuePair("refKind", String.valueOf(refKind)));
				parameters.add(new BasicNameValuePair("iSNSRecordID", String.valueOf(iSNSRecordID)));
				String resultText = NetworkUtil.httpPost(activity, "https://forum.novels.example/ajax/mobileapi.ashx?ajaxmethod=addpost", parameters);
				// There is no empty check here, unlike in fetch: a null or empty body makes the
				// JSONObject constructor throw, and the catch turns that into a null return.
				remoteObj = new JSONObject(resultText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return remoteObj;
	}
}
