/*
 * Receives download progress together with the view holder it should update.
 */
package com.jaltelio.QDReader.Game.service;

import com.jaltelio.QDReader.Game.model.GameViewHolder;

public interface ProgressCallback {
	public void onProgressUpdated(GameViewHolder gameViewHolder, int position, int percent);
}
