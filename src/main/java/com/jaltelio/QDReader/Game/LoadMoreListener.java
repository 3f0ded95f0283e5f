/*
 * Footer click listener that calls loadMore only while the footer shows the exact prompt text,
 * switching it to the loading text first.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

final class LoadMoreListener implements View.OnClickListener {
    final GameMoreActivity activity;

    LoadMoreListener(GameMoreActivity gameMoreActivity) {
        this.activity = gameMoreActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // After the switch, further taps do nothing until the prompt text is set back.
        if (GameMoreActivity.getFooterText(this.activity).getText().toString().equals("点击加载更多")) {
            GameMoreActivity.getFooterText(this.activity).setText("加载中...");
            this.activity.loadMore();
        }
    }
}
