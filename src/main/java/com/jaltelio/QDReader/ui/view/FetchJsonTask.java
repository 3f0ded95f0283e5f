/*
 * Fetches the head image JSON on the calling thread through the owner's requestHandler. It posts
 * the result to the owner's handler as message what 4, with the JSON object as obj.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class FetchJsonTask implements Runnable {
    FetchJsonTask(UserCenterView parent) {
        this.owner = parent;
    }

    final UserCenterView owner;

    @Override
    public final void run() {
        JSONObject json = owner.requestHandler.getHeadImage();
        Message message = new Message();
        message.what = 4;
        message.obj = json;
        owner.handler.sendMessage(message);
    }
}
