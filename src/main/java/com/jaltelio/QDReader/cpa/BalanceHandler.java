package com.jaltelio.QDReader.cpa;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.util.ActivityHelper;

import org.json.JSONObject;

final class BalanceHandler extends Handler {
    final CPAActivity activity;

    BalanceHandler(CPAActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.layoutProgress.setVisibility(View.GONE);
                JSONObject jo = (JSONObject)msg.obj;
                try {
                    if (jo == null) {
                        Toast.makeText(activity, "加载失败，请检查网络", 1).show();
                    } else if (jo.getInt("Result") == -1) {

                        activity.checkLogin();

                    } else {
                        JSONObject jo1 = jo.getJSONObject("Data");
                        String balance = jo1.getString("Balance");

                        ActivityHelper as = new ActivityHelper(activity);
                        String setting = as.getSetting("EnableCPABalance");
                        if ("1".equalsIgnoreCase(setting)) {
                            activity.titleView.setText("阅读币:" + balance);
                            activity.titleView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
