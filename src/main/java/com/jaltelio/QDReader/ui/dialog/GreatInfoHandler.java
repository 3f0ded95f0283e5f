/*
 * Handles the result of a praise-info request on the handler's thread. It swaps the loading view
 * for the content view, stores the response's Data object and its UserGreatInfos array on the
 * LoginCallback, then asks LoginCallback to refresh. Messages whose what is not 1 are ignored.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 赞英雄榜信息Handler
 */
final class GreatInfoHandler extends Handler {
    final LoginCallback holder;

    GreatInfoHandler(LoginCallback dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void handleMessage(Message inMsg) {
        super.handleMessage(inMsg);
        switch (inMsg.what) {
            case 1:
                if (this.holder.loadingView != null) {
                    this.holder.loadingView.setVisibility(View.GONE);
                }
                this.holder.contentView.setVisibility(View.VISIBLE);
                try {
                    JSONObject response = (JSONObject) inMsg.obj;
                    // A null response means the request failed; returning here skips the refresh.
                    if (response == null) {
                        Toast.makeText(this.holder.context, "加载失败，请检查网络", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // getJSONObject throws when Data is missing; the catch below logs it, and the
                    // refresh still runs with whatever data was stored before.
                    this.holder.data = response.getJSONObject("Data");
                    // Without UserGreatInfos the previous greatInfos value is kept.
                    if (this.holder.data != null && this.holder.data.has("UserGreatInfos")) {
                        this.holder.greatInfos = this.holder.data.getJSONArray("UserGreatInfos");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoginCallback.updateGreatInfo(this.holder);
                break;
        }
    }
}
