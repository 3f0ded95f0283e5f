package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class LoadResultHandler extends Handler {

    final SecurityListener navigator;

    LoadResultHandler(SecurityListener navigator) {
        this.navigator = navigator;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (navigator.progressDialog != null && navigator.progressDialog.isShowing()) {
                navigator.progressDialog.dismiss();
            }
            if (msg.obj != null) {
                final String content = msg.obj.toString();
                try {
                    final JSONObject result = new JSONObject(content);
                    final String message = result.optString("Message");
                    SecurityListener.showAlert(navigator, message);
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            SecurityListener.showAlert(navigator, "加载失败，请检查网络");
            break;
        default:
            break;
        }
    }

}
