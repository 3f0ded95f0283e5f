/*
 * Applies the results of the charge screen's background requests to the activity on the handler's
 * thread. Message 1 carries the goods response: it hides the loading layout, stores the Data array
 * and Tips text, then fills the goods views. Message 2 carries the SMS instructions: it dismisses
 * the progress dialog, stores the description, destination number and message body, then shows
 * them in an alert. Any other what value is ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

final class ChargeHandler extends Handler {
    final UnicomCdmaMessageChargeActivity activity;

    ChargeHandler(UnicomCdmaMessageChargeActivity paramUnicomMessageChargeActivity) {
        this.activity = paramUnicomMessageChargeActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 1: {
                Log.e("QDReader", "请求后");
                this.activity.loadingLayout.setVisibility(8);
                JSONObject jsonData = (JSONObject) paramMessage.obj;
                try {
                    // A null object or a Result other than 0 shows the network error toast; a
                    // missing Result key throws and reaches the same toast through the catch.
                    if (jsonData == null || jsonData.getInt("Result") != 0) {
                        Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
                        return;
                    }
                    this.activity.goodsArray = jsonData.optJSONArray("Data");
                    this.activity.tipText.setText(Html.fromHtml(jsonData.optString("Tips")));
                    UnicomCdmaMessageChargeActivity.populateGoods(this.activity);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
                    return;
                }
            }
            case 2:

                // Message 2 is dropped entirely once the activity is finishing, so no dialog,
                // toast or alert appears on a closing screen.
                if (!this.activity.isFinishing()) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    JSONObject jsonData = (JSONObject) paramMessage.obj;
                    try {
                        if (jsonData == null || jsonData.getInt("Result") != 0) {
                            Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
                            return;
                        }
                        this.activity.unusedText = jsonData.optString("Description");
                        this.activity.phoneNumber = jsonData.optString("To");
                        this.activity.smsBody = jsonData.optString("Content");
                        this.activity.showAlert("提示", this.activity.unusedText);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
                    }
                    return;

                }

        }
    }
}
