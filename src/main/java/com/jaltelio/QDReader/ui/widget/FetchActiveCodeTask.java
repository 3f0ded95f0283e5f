/*
 * Runnable that activates a code through the dialog's activeCodeManager. It then sends the JSON
 * reply to the dialog's handler as message 0, with the JSON in obj, so the reply is handled on
 * that handler's thread.
 */
package com.jaltelio.QDReader.ui.widget;

import android.os.Message;

import org.json.JSONObject;

final class FetchActiveCodeTask implements Runnable {

    FetchActiveCodeTask(CustomActiveCodeMgrDialog customdialog, String activecode) {
        super();
        dialog = customdialog;
        this.activeCode = activecode;
    }

    @Override
    public final void run() {
        JSONObject json = dialog.activeCodeManager.activateCode(activeCode, "30000328");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = json;
        dialog.handler.sendMessage(msg);
    }

    final CustomActiveCodeMgrDialog dialog;
    private final String activeCode;
}
