/*
 * Reads and uploads the user's head image through one endpoint, with the query parameter choosing
 * the operation. "a=g" sends an empty POST to fetch the image, and "a=c" sends a multipart POST
 * carrying the file at headpath to upload it. Each method returns the parsed JSON reply, or null
 * when offline or when the request or the parsing throws.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public final class HeadImageApi {
	BaseActivity activity;
	public HeadImageApi(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final JSONObject getHeadImage() {
		JSONObject result = null;		
		boolean hasNet = NetworkUtil.isNetworkAvailable(this.activity);
		if (hasNet) {
			try {
			    String strURL = "https://api.novels.example/api/SetHeadImage.ashx?a=g";	
				// An empty parameter list is still passed so that the request goes out through
				// httpPost.
				ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
				String resultText = NetworkUtil.httpPost(this.activity, strURL, parameters);
				result = new JSONObject(resultText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String dtl = "checkUploadFile--->>" + result;
		}
		return result;
	}
	
	/**
	 * The caller supplies the form fields; headpath names the local file handed to
	 * httpPostMultipart.
	 */
	public final JSONObject uploadHeadImage(ArrayList<NameValuePair> parameters, String headpath) {
		JSONObject result = null;		
		boolean hasNet = NetworkUtil.isNetworkAvailable(this.activity);
		if (hasNet) {
			try {
			    String strURL = "https://api.novels.example/api/SetHeadImage.ashx?a=c";			
				String resultText = NetworkUtil.httpPostMultipart(this.activity, strURL, parameters, headpath);
				result = new JSONObject(resultText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String dtl = "uploadHeadImage--->>" + result;
		}
		return result;
	}
}
