/*
 * Handles the refresh click on the game message screen: it sets the loading text to 加载中...
 * (loading) and then calls requestMessages again.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameMessageRefreshClickListener implements View.OnClickListener {
    final GameMessageViewManage manage;

    GameMessageRefreshClickListener(GameMessageViewManage gameMessageViewManage) {
        this.manage = gameMessageViewManage;
    }

    @Override
    public final void onClick(View view) {
        GameMessageViewManage.getLoadingText(this.manage).setText("加载中...");
        this.manage.requestMessages();
    }
}
