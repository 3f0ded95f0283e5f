package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.model.PluginUpdateHelper;

final class PluginHandler extends Handler {
	final PluginActivity activity;

	PluginHandler(PluginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		BaseActivity.dismissDialog(this.activity.progressDialog);
		if (msg.what == 0) {
			this.activity.plugins = PluginUpdateHelper.parsePluginList(this.activity.application);
			this.activity.adapter.notifyDataSetChanged();
			if (this.activity.plugins.size() == 0) {
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.pluginList.setVisibility(View.GONE);
			} else {
				this.activity.emptyView.setVisibility(View.GONE);
				this.activity.pluginList.setVisibility(View.VISIBLE);
			}
		} else {
			this.activity.toastHelper.show(this.activity, "联网失败，请检查网络", 0);
		}
	}
}
