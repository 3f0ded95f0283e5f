package com.jaltelio.QDReader.ui.dialog;

/**
 * Told the colour picked in an ActionDialog.
 */
public interface ColorPickListener {
	void onPick(int color);
}
