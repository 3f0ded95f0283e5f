/*
 * Receives the search-tops result on the handler's thread. A message with what set to 1 carries
 * the JSON object from the fetch task. When Result is 0, each Data entry's LabelName fills a new
 * static hotWords array, and refreshHotWords then redraws the words. A null object or any parse
 * exception shows a long toast instead. Any other message code is ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchLabelHandler extends Handler {
    final SearchMainActivity activity;

    SearchLabelHandler(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                JSONObject result = (JSONObject) message.obj;

                try {
                    if (result == null) {
                        Toast.makeText(this.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // When Result is not 0, hotWords keeps its old contents and no toast is shown.
                    if (result.getInt("Result") == 0) {
                        JSONArray data = result.getJSONArray("Data");
                        // The array is sized from Data and filled in order, so a reply with three
                        // labels gives indexes 0 to 2.
                        SearchMainActivity.hotWords = new String[data.length()];

                        int index = 0;
                        while (true) {
                            if (index >= data.length()) {
                                SearchMainActivity.refreshHotWords(this.activity);
                                break;
                            }

                            JSONObject label = data.getJSONObject(index);
                            SearchMainActivity.hotWords[index] = label.getString("LabelName");
                            ++index;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                }
            default:
        }
    }
}
