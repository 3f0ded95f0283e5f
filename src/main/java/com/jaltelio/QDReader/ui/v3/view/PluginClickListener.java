package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader.model.PluginUpdateHelper;

final class PluginClickListener implements View.OnClickListener {
	final PluginView owner;

	PluginClickListener(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (PluginUpdateHelper.getPackageInfo2(owner.activity, owner.pluginInfo.url, owner.pluginInfo.categoryId) == null
				|| PluginUpdateHelper.hasNewVersion(owner.activity, owner.pluginInfo)) {
			PluginView.showDownloadDialog(owner);
		} else {
			PluginView.launchPlugin(owner, owner.pluginInfo.url, owner.pluginInfo.cover);
		}
	}
}
