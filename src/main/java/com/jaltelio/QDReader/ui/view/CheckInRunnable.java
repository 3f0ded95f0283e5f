/*
 * Submits a check-in from a Runnable. It fetches the check-in endpoint as UTF-8 JSON through the
 * host's loader, then hands the result to the host's handler as message what 3, which is processed
 * on the handler's thread.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

/**
 * 提交签到.
 */
final class CheckInRunnable implements Runnable {

    CheckInRunnable(UserCenterView view) {
        this.host = view;
    }

    final UserCenterView host;

    @Override
    public final void run() {
        String checkInUrlLog = "提交签到URL-->>"
                + "http://api.books.example/CheckIn/AddCheckIn.ashx";
        JSONObject json = host.userCenterLoader.getJson(
                "http://api.books.example/CheckIn/AddCheckIn.ashx", "UTF-8");
        String checkInResultLog = "提交签到的信息===" + json;
        Message message = new Message();
        message.what = 3;
        message.obj = json;
        host.handler.sendMessage(message);
    }
}
