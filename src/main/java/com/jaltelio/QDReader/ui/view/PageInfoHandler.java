/*
 * Main-thread receiver for the three LastPageView background tasks, dispatching on message.what:
 * code 1 carries last-page book info, code 2 auto-buy settings, and code 3 the reply to an
 * auto-buy toggle. Replies for codes 1 and 2 are stored on the owner and rebound through
 * LastPageView.bindBookInfo. For code 3 the owner's autoBuyState flips only when Result is 0. Null
 * replies and parsing exceptions show a failure toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

final class PageInfoHandler extends Handler {
    final LastPageView owner;

    PageInfoHandler(LastPageView lastPageView) {
        super();
        this.owner = lastPageView;
    }

    @Override
    public final void handleMessage(Message message) {
        JSONObject json;
        switch (message.what) {
            case 1:
                json = (JSONObject)message.obj;
                Log.d("QDReader", "末页信息====" + json);
                try {
                    // A null object means the fetch produced nothing. A missing Result key throws
                    // a JSONException, which lands in the catch and shows the same toast.
                    if (json == null) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
                    } else {
                        int result = json.getInt("Result");
                        // A nonzero Result shows the server's Message, but the JSON is still
                        // stored and bound.
                        if (result != 0)
                            Toast.makeText(owner.activity, json.getString("Message"), 1).show();
                        owner.bookInfo = json;
                        LastPageView.bindBookInfo(owner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
                }
                break;
            case 2:
                json = (JSONObject)message.obj;
                try {
                    if (json == null) {
                        Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
                    } else {
                        int result = json.getInt("Result");
                        if (result != 0)
                            Toast.makeText(owner.activity, json.getString("Message"), 1).show();
                        // This follows the same path as code 1, but the reply goes into
                        // userSettings. bindBookInfo runs after either reply, so it may run while
                        // only one of bookInfo and userSettings is set.
                        owner.userSettings = json;
                        LastPageView.bindBookInfo(owner);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
                }
                break;
            case 3:
                json = (JSONObject)message.obj;
                try {
                    if (json == null) {
                        Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
                        // The listener is detached while the checkbox is reset to the last
                        // confirmed state, so setChecked does not invoke checkedListener; this
                        // undoes the user's tap after a failed toggle.
                        owner.autoBuyCheckBox.setOnCheckedChangeListener(null);
                        owner.autoBuyCheckBox.setChecked(owner.autoBuyState == 1);
                        owner.autoBuyCheckBox.setOnCheckedChangeListener(owner.checkedListener);
                    } else {
                        int result = json.getInt("Result");
                        if (result != 0) {
                            Toast.makeText(owner.activity, json.getString("Message"), 1).show();
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(null);
                            owner.autoBuyCheckBox.setChecked(owner.autoBuyState == 1);
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(owner.checkedListener);
                        } else if (owner.autoBuyState == 0) {
                            owner.autoBuyState = 1;
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(null);
                            owner.autoBuyCheckBox.setChecked(owner.autoBuyState == 1);
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(owner.checkedListener);
                            Toast.makeText(owner.activity, "设置自动订阅成功", 1).show();
                        } else if (owner.autoBuyState == 1) {
                            owner.autoBuyState = 0;
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(null);
                            owner.autoBuyCheckBox.setChecked(owner.autoBuyState == 1);
                            owner.autoBuyCheckBox.setOnCheckedChangeListener(owner.checkedListener);
                            Toast.makeText(owner.activity, "取消自动订阅成功", 1).show();
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, including a missing Result key, reverts the checkbox like a
                    // failed reply but shows its own error toast.
                    ex.printStackTrace();
                    Toast.makeText(owner.activity, "设置自动订阅出错", 1).show();
                    owner.autoBuyCheckBox.setOnCheckedChangeListener(null);
                    owner.autoBuyCheckBox.setChecked(owner.autoBuyState == 1);
                    owner.autoBuyCheckBox.setOnCheckedChangeListener(owner.checkedListener);
                }
                break;
            default:
                break;
        }
    }
}
