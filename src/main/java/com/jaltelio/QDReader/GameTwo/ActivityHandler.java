/*
 * Receives messages for the game activity and acts only on code 1, the message carrying a
 * JSONObject; other codes are ignored.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Activity消息处理器
 */
final class ActivityHandler extends Handler {
    final QDGameActivity activity;

    ActivityHandler(QDGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // The loading bar is hidden before the null check, so it disappears even when no JSON
            // arrived.
            case 1:
                QDGameActivity.hideLayout(QDGameActivity.getLoadingBar(this.activity));
                JSONObject localJSONObject = (JSONObject) paramMessage.obj;
                if (localJSONObject != null)
                    QDGameActivity.parseGameData(this.activity, localJSONObject);
                break;
            default:
                break;
        }
    }
}
