package com.jaltelio.QDReader.util;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseApplication;

public final class CookieHelper {

    public static String getCmfuToken() {
        return DataRequestHelper.getSettingOrDefault(BaseApplication.getInstance().getDataAccess(),
                "SettingCmfuToken", null);
    }

    public static String getCookie() {
        String cookie = "";
        try {
            final CookieManager manager = CookieManager.getInstance();
            cookie = manager.getCookie("jaltelio.com");
            if (cookie == null) {
                // 没有cookie，恢复cookie
                final String cmfuToken = DataRequestHelper.getSettingOrDefault(
                        BaseApplication.getInstance().getDataAccess(),
                        "SettingCmfuToken", null);
                if (cmfuToken != null) {
                    final CookieManager cookieManager2 = CookieManager
                            .getInstance();

                    try {
                        // 如果cookieManager2中有两个token之类的就清空
                        final int count = CookieUtil.countOccurrences(
                                cookieManager2.getCookie("jaltelio.com"),
                                "cmfuToken");
                        if (count >= 2) {
                            cookieManager2.removeAllCookie();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String hookCookie = "cmfuToken=" + cmfuToken
                            + "; domain=.jaltelio.com";
                    CookieManager.getInstance().setCookie("jaltelio.com",
                            hookCookie);

                    CookieSyncManager.getInstance().sync();

                    cookie = CookieManager.getInstance().getCookie("jaltelio.com");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            cookie = "";
        }
        return cookie;
    }

}
