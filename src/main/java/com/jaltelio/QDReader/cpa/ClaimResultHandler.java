package com.jaltelio.QDReader.cpa;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class ClaimResultHandler extends Handler {
    final CpaManager manager;

    ClaimResultHandler(CpaManager cpaManager) {
        this.manager = cpaManager;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    if (msg.obj != null) {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("Result") == 0) {
                            CpaManager.showMessage(manager, "成功领取", jo.getString("Message"));

                            manager.activity.refreshData();
                        } else {
                            CpaManager.showMessage(manager, "领取阅读币失败", jo.getString("Message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CpaManager.showMessage(manager, "领取阅读币失败", "请检查网络后，重新打开");
                }
                break;
        }
    }
}
