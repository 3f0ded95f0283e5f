package com.jaltelio.QDReader.GameTwo;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.ConfigData;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GameNewsClickListener implements View.OnClickListener {
    final GameMessageAdapter adapter;
    private final ConfigData data;
    private final int position;

    GameNewsClickListener(GameMessageAdapter adapter, int position, ConfigData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }
    
    public final void onClick(View view) {
        String str = ((ConfigData) GameMessageViewManage.access$1(GameMessageAdapter.access$0(adapter)).get(position)).getNewsId();
        Intent intent = new Intent(GameMessageViewManage.access$0(GameMessageAdapter.access$0(adapter)), BrowserActivity.class);
        intent.putExtra("Url", "http://4.if.novelapp.example/GameArea/GameNewsInfo.aspx?nid=" + str);
        intent.putExtra("isShowBottom", false);
        GameMessageViewManage.access$0(GameMessageAdapter.access$0(adapter)).startActivity(intent);
        ((GameBaseActivity)GameMessageViewManage.access$0(GameMessageAdapter.access$0(adapter))).sendVoteLog(data.getNewsId(), "", "", "GameMessageViewManage", "GameMessageViewManage", "BrowserActivity", "", "");
        ((BaseActivity)GameMessageViewManage.access$0(GameMessageAdapter.access$0(adapter))).trackCmfu("GameMessageViewManage", data.getNewsId(), "", "BrowserActivity", "", ((BaseActivity)GameMessageViewManage.access$0(GameMessageAdapter.access$0(adapter))).application.channelId);
    }
}
