/*
 * Turns the result of a message-list load into view changes on GameMessageViewManage: a message
 * with what 1 carries a JSONObject or null. Data is shown and the page index advanced; otherwise
 * an empty-state layout appears when no messages are held.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;

import org.json.JSONObject;

final class GameMessageHandler extends Handler
{
    final GameMessageViewManage messageViewManage;
    GameMessageHandler(GameMessageViewManage messageViewManage)
    {
        this.messageViewManage = messageViewManage;
    }

    public void handleMessage(Message message)
    {
        // Only code 1 is handled; any other what value is ignored.
        switch (message.what){
            case 1:
                // Reset and hide run before every branch, whatever the result.
                GameMessageViewManage.resetState(messageViewManage);
                GameBaseActivity.hideLayout(GameMessageViewManage.getMessageList(messageViewManage));
                JSONObject jsonobject = (JSONObject)message.obj;

                if (jsonobject != null && !jsonobject.equals(""))
                {
                    GameMessageViewManage.pageItemsOf(messageViewManage).setVisibility(View.VISIBLE);
                    GameMessageViewManage.showData(messageViewManage, jsonobject);
                    GameMessageViewManage.getLoadingText(messageViewManage).setText("点击加载更多");
                    // Advancing only after data arrives makes the next load request the following
                    // page, e.g. index 1 becomes 2.
                    GameMessageViewManage.setPageIndex(messageViewManage, GameMessageViewManage.readPageIndex(messageViewManage) + 1);
                }
                else if (GameMessageViewManage.getMessages(messageViewManage).isEmpty()) {
                    // No data and no held messages: show the empty layout and hide the paging row.
                    GameMessageViewManage.getNoMsgLayout(messageViewManage).setVisibility(View.VISIBLE);
                    GameMessageViewManage.pageItemsOf(messageViewManage).setVisibility(View.GONE);
                }
                else {
                    // The page index stays unchanged, so the next load requests the same page
                    // again.
                    GameMessageViewManage.getLoadingText(messageViewManage).setText("点击加载更多");
                }
                break;
        }
    }
}
