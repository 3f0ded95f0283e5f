package com.jaltelio.QDReader.ui;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.CookieHelper;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

import org.json.JSONObject;

final class MainAutoLoginTask implements Runnable
{
    private final String token;
    final MainDownloadCallback owner;

    MainAutoLoginTask(MainDownloadCallback owner, String token)
    {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run()
    {
        JSONObject response = new ChapterApi(this.owner.activity.application, 0).validateLogin(token, "");
        if ((response != null) && (response.length() > 0))
        {
            String woaToken = null;
            int woaResultCode = -1;
            if (response.has("woaToken"))
            {
                try
                {
                    woaToken = response.getString("woaToken");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (response.has("woaResultCode"))
            {
                try
                {
                    woaResultCode = response.getInt("woaResultCode");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (NetworkUtil.isNetworkAvailable(this.owner.activity))
                if ((woaToken != null) && (woaToken.length() > 0))
                    LoginFacade.loginFeedBack(this.owner.activity, true, woaResultCode, woaToken);
                else
                    LoginFacade.loginFeedBack(this.owner.activity, false, woaResultCode, woaToken);
            new DeviceInfoReporter(this.owner.activity.application).report();
            String cmfuToken = "";
            String userInfo = "";
            try
            {
                userInfo = response.getString("UserInfo");
                cmfuToken = response.getString("cmfuToken");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            DownloadFileInfo fileInfo = DownloadFileInfo.parse(userInfo);
            if (fileInfo != null)
            {
                DataRequestHelper.putSetting(this.owner.activity.getDataStore(), "SettingUserToken", fileInfo.rawData);
                DataRequestHelper.putSetting(this.owner.activity.getDataStore(), "SettingCmfuToken", cmfuToken);
                fileInfo.download(this.owner.activity.application);
                this.owner.activity.application.loadUserToken();
                BookShelfHelper.migrateUserData(fileInfo.bookId, this.owner.activity.getDataStore());
                this.owner.activity.getDataStore().saveUserTokens(fileInfo.bookId, fileInfo.rawData, cmfuToken);
            }
            Intent intent = new Intent("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
            intent.setPackage(this.owner.activity.getPackageName());
            intent.putExtra("CmfuToken", CookieHelper.getCmfuToken());
            this.owner.activity.sendBroadcast(intent);
            long endTime = System.currentTimeMillis();
            this.owner.activity.trackCmfu("autologin", "autologin", "autologin", String.valueOf(endTime - this.owner.activity.lastLoginTime), "autologin", this.owner.activity.application.trackSource);
        }
        else if (NetworkUtil.isNetworkAvailable(this.owner.activity))
        {
            LoginFacade.loginFeedBack(this.owner.activity, false, -1, null);
        }
    }
}
