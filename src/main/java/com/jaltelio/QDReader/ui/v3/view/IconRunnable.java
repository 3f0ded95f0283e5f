package com.jaltelio.QDReader.ui.v3.view;

final class IconRunnable implements Runnable {
	final PluginView owner;

	IconRunnable(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.refresh();
	}
}
