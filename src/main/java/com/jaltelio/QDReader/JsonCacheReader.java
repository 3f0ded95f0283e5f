package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import org.json.JSONObject;

public final class JsonCacheReader {

    BaseActivity activity;

    public JsonCacheReader(BaseActivity activity) {
        this.activity = activity;
    }

    public final JSONObject read(String key) {
        JSONObject result = null;
        do {
            // 判断是否有网络
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                break;
            }

            try {
                String json = NetworkUtil.httpGet(activity, key);
                if (json != null && json.length() != 0) {
                    result = new JSONObject(json);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        return result;
    }

}
