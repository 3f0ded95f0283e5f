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
    
    public final void onClick(View view) {
        MyGameListAdapter.access$0(adapter).launchActivity(MyGameViewManage.access$6(MyGameListAdapter.access$0(adapter)), GameDetailActivity.class, game.getGameId(), "gameId");
        ((GameBaseActivity)MyGameViewManage.access$6(MyGameListAdapter.access$0(adapter))).sendVoteLog(game.getGameId(), game.getGameName(), "", "MyGameViewManage", "MyGameViewManage", "http://4.if.novelapp.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
        ((BaseActivity)MyGameViewManage.access$6(MyGameListAdapter.access$0(adapter))).trackCmfu("MyGameViewManage", game.getGameId(), "", "MyGameViewManage", "", ((BaseActivity)MyGameViewManage.access$6(MyGameListAdapter.access$0(adapter))).application.channelId);
    }
}
