/*
 * Opens the detail screen for one game in the my-games list, then records the tap through the host
 * activity's vote log and tracking calls. The host context is fetched through the adapter's
 * manager at each step. It is cast to both GameBaseActivity and BaseActivity, so it must be an
 * instance of each or the click fails with ClassCastException.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameDetailClickListener implements View.OnClickListener {
    final MyGameListAdapter adapter;
    private final GameInfo game;

    GameDetailClickListener(MyGameListAdapter adapter, GameInfo game) {
        this.adapter = adapter;
        this.game = game;
    }
    
    /**
     * The game id is handed to startActivityWithExtra under the key "gameId", and both logging
     * calls run after that call returns.
     */
    public final void onClick(View view) {
        MyGameListAdapter.getManage(adapter).startActivityWithExtra(MyGameViewManage.getHostContext(MyGameListAdapter.getManage(adapter)), GameDetailActivity.class, game.getGameId(), "gameId");
        ((GameBaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(adapter))).sendVoteLog(game.getGameId(), game.getGameName(), "", "MyGameViewManage", "MyGameViewManage", "http://4.if.novelapp.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
        ((BaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(adapter))).trackCmfu("MyGameViewManage", game.getGameId(), "", "MyGameViewManage", "", ((BaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(adapter))).application.channelId);
    }
}
