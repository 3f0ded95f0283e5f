/*
 * Forwards a tap on a game's button in the my-games list to the hosting activity, passing the
 * bound game, the tapped view, a true flag and the source name; the host must be a
 * GameBaseActivity or the cast throws.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;

/**
 * “我的游戏”页面游戏按钮监听器
 */
final class MyGameClickListener implements View.OnClickListener {
    final MyGameListAdapter adapter;
    private final GameInfo item;

    MyGameClickListener(MyGameListAdapter adapter, GameInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ((GameBaseActivity) MyGameViewManage.getHostContext(MyGameListAdapter
                .getManage(this.adapter))).handleGameButtonClick(this.item, view, true, "MyGameViewManage");
    }
}
