package com.jaltelio.QDReader.ui.dialog;

final class LoginHandler {
	final ActionDialog dialog;

	LoginHandler(ActionDialog dialog) {
		this.dialog = dialog;
	}

	final void onColorChanged(int color) {
		dialog.callback.onPick(color);
		dialog.dismiss();
	}
}
