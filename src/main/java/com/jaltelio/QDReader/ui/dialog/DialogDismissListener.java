package com.jaltelio.QDReader.ui.dialog;

/**
 * Told when the user closes a dialog view.
 */
public interface DialogDismissListener {
	void onConfirm();
}
