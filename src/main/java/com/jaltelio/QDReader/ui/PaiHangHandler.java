/*
 * Takes the ranking-load result on the handler's thread and updates the ranking screen. Only
 * message 0 is handled. It hides the loading view and checks the JSON payload, showing a toast on
 * a null payload or a nonzero Result. Otherwise it stores the PeerTops array on the activity and
 * asks the activity to build its categories.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler for ranking data loading.
 */
final class PaiHangHandler extends Handler {
    final BookStore_PaiHang_Activity activity;

    PaiHangHandler(BookStore_PaiHang_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 0:
                this.activity.loadingLayout.setVisibility(View.GONE);
                JSONObject json = (JSONObject) msg.obj;
                // The loading view is already hidden by this point, so a failure leaves the toast
                // and no spinner.
                if (json == null) {
                    Toast.makeText(this.activity, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message = json.optString("Message");
                int result = json.optInt("Result");
                // A nonzero Result shows the server's Message text and skips populating.
                if (result != 0) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The field is reset to an empty array first, so a response without PeerTops
                // leaves an empty array rather than the previous data.
                this.activity.peerTops = new JSONArray();

                if (json.has("PeerTops")) {
                    // optJSONArray returns null when PeerTops is present but not an array, so
                    // peerTops can be null here.
                    this.activity.peerTops = json.optJSONArray("PeerTops");
                    String msg2 = "PeerTops === " + this.activity.peerTops;
                }

                BookStore_PaiHang_Activity.populateCategories(this.activity);
                break;
        }
    }
}
