/*
 * Reacts on the UI thread to two messages from the auto-buy screen. A what-1 message carries the
 * loaded book list as a JSONObject: Result -1 queues an AutoBuyCallback and starts the login
 * check, Result 0 stores Data as bookArray and refreshes the list, and any other result, a null
 * object or a parse error shows a network-failure toast. A what-2 message reports the cancel
 * outcome in arg1, shows a success or failure toast, and then reloads the books.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class AutoBuyHandler extends Handler {
    final AutoBuyActivity activity;

    AutoBuyHandler(AutoBuyActivity autoBuyActivity) {
        this.activity = autoBuyActivity;
    }

    static AutoBuyActivity getActivity(AutoBuyHandler handler) {
        return handler.activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The loading view is hidden before the response is inspected, so it disappears on
                // every outcome, including errors.
                activity.loadingLayout.setVisibility(View.GONE);
                JSONObject object = (JSONObject) msg.obj;
                try {
                    if (object != null) {
                        if (object.getInt("Result") == -1) {
                            // The pending action is stored before checkLogin runs, so it is
                            // already in place when the login check starts.
                            activity.pendingLoginAction = new AutoBuyCallback(this);
                            activity.checkLogin();
                            return;
                        } else if (object.getInt("Result") != 0) {
                            Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            activity.bookArray = object.getJSONArray("Data");
                            AutoBuyActivity.updateListView(activity);
                            return;
                        }
                    } else {
                        Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                if (msg.arg1 == 0) {
                    activity.toastHelper.showToast(activity, "已成功取消", 0);
                } else {
                    activity.toastHelper.showToast(activity, "取消失败", 0);
                }
                AutoBuyActivity.reloadBooks(activity);
            default:
                break;
        }
    }
}
