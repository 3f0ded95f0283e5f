package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class LoadResultHandler extends Handler {

    final AdNavigator navigator;

    LoadResultHandler(AdNavigator navigator) {
        this.navigator = navigator;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (navigator.dialog != null && navigator.dialog.isShowing()) {
                navigator.dialog.dismiss();
            }
            if (msg.obj != null) {
                final String content = msg.obj.toString();
                try {
                    final JSONObject result = new JSONObject(content);
                    final String message = result.optString("Message");
                    AdNavigator.showLoadError(navigator, message);
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            AdNavigator.showLoadError(navigator, "加载失败，请检查网络");
            break;
        default:
            break;
        }
    }

}
