/*
 * Runs on a worker thread to post the collected book ids to the click-report endpoint. When the
 * server answers with Result 0, it clears the offline clicks held in the activity's data store. It
 * reaches the activity through the starter that created it.
 */
package com.jaltelio.QDReader.ui.v3;

import java.util.ArrayList;

import org.json.JSONObject;

final class AddBookClickRequest implements Runnable {
    private final StringBuffer bookIds;
    final AddBookClickStarter starter;

    AddBookClickRequest(AddBookClickStarter starter, StringBuffer paramStringBuffer) {
        this.starter = starter;
        this.bookIds = paramStringBuffer;
    }

    @Override
    public final void run() {
        try {
            // The ids are appended to the query string exactly as the buffer holds them, and the
            // POST carries an empty parameter list.
            String requestUrl = "http://api.reader.example/api/AddBookClick.ashx?bookIds=" + this.bookIds.toString();
            ArrayList paramsList = new ArrayList<>();
            String result = com.jaltelio.QDReader.net.NetworkUtil.httpPost(TextReadActivity.getActivity(this.starter.activity), requestUrl, paramsList);
            JSONObject jsonData = null;
            if (result != null) {
                jsonData = new JSONObject(result);
            }
            // A null response or a nonzero Result leaves the offline clicks in place; any
            // exception is only printed.
            if ((jsonData != null) && (jsonData.optInt("Result") == 0)) {
                TextReadActivity.getActivity(this.starter.activity).getDataStore().clearOfflineClicks();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
