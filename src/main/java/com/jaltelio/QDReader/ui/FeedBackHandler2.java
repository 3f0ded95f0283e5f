package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class FeedBackHandler2 extends Handler {
	final NewFeedBackActivity activity;

	FeedBackHandler2(NewFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.feedBackListView.setVisibility(View.VISIBLE);
		this.activity.footerView.findViewById(R.id.current_loading).setVisibility(View.GONE);
		JSONObject json = (JSONObject) msg.obj;
		if (json == null) {
			this.activity.toastHelper.show(this.activity, "加载失败，请检查网络", 0);
			return;
		}
		if (json.optInt("success") == 0) {
			this.activity.checkLogin();
			return;
		}
		if (msg.what == 1 || this.activity.feedbackList == null) {
			this.activity.feedbackList = new ArrayList();
		} else {
			this.activity.pageIndex++;
		}
		JSONArray data = json.optJSONArray("data");
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				this.activity.feedbackList.add(data.optJSONObject(i));
			}
		}
		this.activity.maxCount = json.optInt("count", this.activity.feedbackList.size());
		TextView action = (TextView) this.activity.footerView.findViewById(R.id.current_action);
		if (this.activity.feedbackList.size() >= this.activity.maxCount) {
			action.setText("已全部加载");
		} else {
			action.setText("点击加载更多");
		}
		this.activity.refreshList();
	}
}
