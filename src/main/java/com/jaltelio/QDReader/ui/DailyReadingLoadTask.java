package com.jaltelio.QDReader.ui;

import android.os.AsyncTask;
import android.view.View;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class DailyReadingLoadTask extends AsyncTask<Void, Void, JSONArray> {
	final DailyReadingActivity activity;

	DailyReadingLoadTask(DailyReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final JSONArray doInBackground(Void... params) {
		try {
			String text = NetworkUtil.httpGet(this.activity, "http://4.if.rd.example/api/GetDailyReading.ashx");
			if (text != null) {
				JSONObject json = new JSONObject(text);
				if (json.optInt("Result", -1) == 0) {
					return json.getJSONArray("Data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(JSONArray result) {
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.loaded = true;
		if (result == null) {
			this.activity.toastHelper.show(this.activity, "联网失败，请检查网络", 0);
			return;
		}
		this.activity.readings = result;
		this.activity.sortCallback = new SortItemCallback(this.activity);
		this.activity.gallery.setAdapter(this.activity.sortCallback);
	}
}
