/*
 * Fetches the unit list for the activity's book through ChapterApi and hands the response, tagged
 * with what = 1, to the panel's handler so it is processed on that handler's thread.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BagListLoadTask implements Runnable {
    BagListLoadTask(RentUnitView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        ChapterApi api = new ChapterApi(this.panel.activity.application, this.panel.activity.bookId);
        JSONObject response = api.getUnitList();
        Message message = new Message();
        message.what = 1;
        message.obj = response;
        RentUnitView.getHandler(this.panel).sendMessage(message);
    }

    final RentUnitView panel;
}
