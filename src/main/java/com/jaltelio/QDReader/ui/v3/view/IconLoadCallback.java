package com.jaltelio.QDReader.ui.v3.view;

final class IconLoadCallback implements Runnable {
	final PluginView owner;

	IconLoadCallback(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.imageLoader.downloadBitmap(owner.pluginInfo.cover) != null) {
			PluginView.getHandler(owner).post(owner.iconRunnable);
		}
	}
}
