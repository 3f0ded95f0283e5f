/*
 * Click listener that hands every click, with the clicked view, to
 * GameMoreActivity.handleButtonClick for the activity it was built with.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

final class GameMoreListener implements View.OnClickListener {
    final GameMoreActivity activity;

    GameMoreListener(GameMoreActivity gameMoreActivity) {
        this.activity = gameMoreActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        GameMoreActivity.handleButtonClick(this.activity, v);
    }
}
