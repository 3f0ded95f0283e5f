/*
 * Opens a game news article in the in-app browser when a message row is tapped, then logs the
 * view. The news id used in the URL is read from the manager's message list at the stored
 * position. The logging calls use the GameMessage captured when the listener was built. Both refer
 * to the same row only while that list stays unchanged after the row was bound.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GameNewsClickListener implements View.OnClickListener {
    final GameMessageAdapter adapter;
    private final GameMessage data;
    private final int position;

    GameNewsClickListener(GameMessageAdapter adapter, int position, GameMessage data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }
    
    public final void onClick(View view) {
        // position must still be inside the manager's message list, or get throws
        // IndexOutOfBoundsException.
        String str = ((GameMessage) GameMessageViewManage.getMessages(GameMessageAdapter.getManage(adapter)).get(position)).getRelNewsId();
        Intent intent = new Intent(GameMessageViewManage.getHostContext(GameMessageAdapter.getManage(adapter)), BrowserActivity.class);
        // The news id is appended directly to the query string as the nid parameter.
        intent.putExtra("Url", "http://4.if.novelapp.example/GameArea/GameNewsInfo.aspx?nid=" + str);
        // The browser screen is told not to show its bottom bar for this page.
        intent.putExtra("isShowBottom", false);
        GameMessageViewManage.getHostContext(GameMessageAdapter.getManage(adapter)).startActivity(intent);
        ((GameBaseActivity)GameMessageViewManage.getHostContext(GameMessageAdapter.getManage(adapter))).sendVoteLog(data.getRelNewsId(), "", "", "GameMessageViewManage", "GameMessageViewManage", "BrowserActivity", "", "");
        ((BaseActivity)GameMessageViewManage.getHostContext(GameMessageAdapter.getManage(adapter))).trackCmfu("GameMessageViewManage", data.getRelNewsId(), "", "BrowserActivity", "", ((BaseActivity)GameMessageViewManage.getHostContext(GameMessageAdapter.getManage(adapter))).application.channelId);
    }
}
