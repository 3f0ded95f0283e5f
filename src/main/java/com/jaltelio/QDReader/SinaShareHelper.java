/*
 * Handles the result of a Weibo OAuth login for the reader app. The constructor reads the
 * "SettingUserToken" setting and parses it into a DownloadFileInfo. When its bookId is positive,
 * it loads the saved Sina token and expiry time for that id. On a completed login, onComplete
 * reports the token to a server and builds a static access token. If that token is valid, it
 * stores it in the data store and the SDK's preferences, notifies the login callback, follows an
 * account and posts a status. The cancel and error callbacks only show toasts.
 */
package com.jaltelio.QDReader;

import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;

public final class SinaShareHelper implements WeiboAuthListener
{

    /**
     * Stays null when the setting is empty, and then onComplete skips the data store update.
     */
    public DownloadFileInfo fileInfo;
    BaseActivity activity;
    /**
     * Must be set before onComplete runs to be notified. A null callback is skipped.
     */
    LoginCallback loginCallback;
    public String savedToken;
    public long savedTime;
    /**
     * Static, so the most recent login's token is shared by every instance of this helper.
     */
    public static Oauth2AccessToken accessToken;
    public String token;
    
    public final void setLoginCallback(LoginCallback callback)
    {
        loginCallback = callback;
    }
    
    public SinaShareHelper(Context context)
    {
        // Throws ClassCastException unless the context is a BaseActivity.
        activity = (BaseActivity)context;
        
        // first we read simple storage
        String dbtoken = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingUserToken", "");
        if (dbtoken != null && dbtoken.length() > 0) 
            fileInfo = DownloadFileInfo.parse(dbtoken);

        // then load the stored token for it
        if (fileInfo != null && fileInfo.bookId > 0L)
        {
            ItemSummary itemSummary = activity.getDataStore().getUserTokens(fileInfo.bookId);
            savedToken = itemSummary.sinaToken;
            savedTime = itemSummary.sinaOverdueTime;
        }
    }

    // user agree
    @Override
    public final void onComplete(Bundle bundle)
    {
        token = bundle.getString("access_token");
        // With no token the server call is skipped, but an access token is still built below.
        if (token != null)
        {
            String url = (new StringBuilder("http://api.books.example/api/Weibo.ashx?sinaToken=")).append(token).append("&weiboType=1").toString();
            String retval = NetworkUtil.httpGet(activity, url);
            
            // Any reply other than "0", including null, shows a toast but does not stop the rest
            // of the flow.
            if (!"0".equals(retval))
            {
                Toast.makeText(activity, "账号绑定异常", 2000).show();
            }
        }
        String expires_in = bundle.getString("expires_in");        
        accessToken = new Oauth2AccessToken(token, expires_in);
        
        if(accessToken.isSessionValid())
        {
            long expiresTime = accessToken.getExpiresTime();
            if (fileInfo != null)
                activity.getDataStore().updateSinaToken(fileInfo.bookId, token, expiresTime);

            // A failure to load the class is only printed, and the login continues.
            try
            {
                Class.forName("com.weibo.sdk.android.api.WeiboAPI");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // keep the token in the SDK's preferences
            SharedPreferences.Editor editor = activity.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
            editor.putString("token", accessToken.getToken());
            editor.putLong("expiresTime", accessToken.getExpiresTime());
            // commit writes synchronously, so the preferences are saved before the follow and
            // share requests start.
            editor.commit();
            
            FriendshipsAPI friendshipsApi = new FriendshipsAPI(accessToken);
            
            // show success toast.
            Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
            // Fires after the success toast but before the follow and share requests, so it never
            // waits for their results.
            if (loginCallback != null)
                loginCallback.onSuccess();
            
            // The follow result arrives asynchronously through BindCallback, which is given this
            // helper.
            friendshipsApi.create("示例书屋", new BindCallback(this));
                        
            String shareContent = "我刚刚关注了@示例书屋，客户端下载http://books.example";
            StatusesAPI statusesapi = new StatusesAPI(accessToken);
            // Sends the text and image link as one status, with the result handled asynchronously
            // by ShareCallback.
            statusesapi.uploadUrlText(shareContent, "http://books.example/android/images/welcome.pnG", "0.0", "0.0", new ShareCallback(this));
        }
    }

    // user decline
    @Override
    public final void onCancel()
    {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", 1).show();
    }

    @Override
    public final void onWeiboException(WeiboException exception)
    {
        String s = exception.getMessage();
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder("Auth exception : ")).append(s).toString(), 1).show();
    }

    @Override
    public final void onError(WeiboDialogError error)
    {
        String s = error.getMessage();
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder("Auth error : ")).append(s).toString(), 1).show();
    }
}
