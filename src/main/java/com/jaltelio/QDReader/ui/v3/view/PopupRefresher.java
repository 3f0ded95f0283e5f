package com.jaltelio.QDReader.ui.v3.view;

/**
 * A popup content view that refreshes itself right before it shows.
 */
interface PopupRefresher {
	void refresh();
}
