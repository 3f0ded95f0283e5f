package com.jaltelio.QDReader;

import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.net.ServerRequest;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.weibo.sdk.android.$$000000;
import com.weibo.sdk.android.$00000000000000;
import com.weibo.sdk.android.$OOOOOOOOOOO;
import com.weibo.sdk.android.$OOOOOOOOOOOOOOOO_2;
import com.weibo.sdk.android.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOO_2;

public final class SinaShareHelper implements $$000000
{

    public DownloadFileInfo fileInfo;
    BaseActivity activity;
    LoginCallback loginCallback;
    public String savedToken;
    public long savedTime;
    public static $OOOOOOOOOOOOOOOO_2 accessToken;
    public String token;
    
    public final void setLoginCallback(LoginCallback callback)
    {
        loginCallback = callback;
    }
    
    public SinaShareHelper(Context context)
    {
        activity = (BaseActivity)context;
        
        // first we read simple storage
        String dbtoken = DataRequestHelper.getString(activity.getDatabase(), "SettingUserToken", "");
        if (dbtoken != null && dbtoken.length() > 0) 
            fileInfo = DownloadFileInfo.parse(dbtoken);

        // then load the stored token for it
        if (fileInfo != null && fileInfo.bookId > 0L)
        {
            ItemSummary itemSummary = activity.getDatabase().getItemSummary(fileInfo.bookId);
            savedToken = itemSummary.savedToken;
            savedTime = itemSummary.savedTime;
        }
    }

    // user agree
    @Override
    public final void $OOOOOOOOOOOOOOOO(Bundle bundle)
    {
        token = bundle.getString("access_token");
        if (token != null)
        {
            String url = (new StringBuilder("http://api.books.example/api/Weibo.ashx?sinaToken=")).append(token).append("&weiboType=1").toString();
            String retval = ServerRequest.request(activity, url);
            
            if (!retval.equals("0"))
            {
                Toast.makeText(activity, "账号绑定异常", 2000).show();
            }
        }
        String expires_in = bundle.getString("expires_in");        
        accessToken = new $OOOOOOOOOOOOOOOO_2(token, expires_in);
        
        if(accessToken.$OOOOOOOOOOOOOOOO())
        {
            long expiresTime = accessToken.$$000000();
            activity.getDatabase().saveSinaToken(fileInfo.bookId, token, expiresTime);

            try
            {
                Class.forName("com.weibo.sdk.android.$OOOOOOOOOOOOOOOO.$$OOOOOOOOOOOO");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // keep the token in the SDK's preferences
            SharedPreferences.Editor editor = activity.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
            editor.putString("token", accessToken.$OOOOOOOOOOOOO());
            editor.putLong("expiresTime", accessToken.$$000000());
            editor.commit();
            
            com.weibo.sdk.android.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO_2 friendshipsApi = new com.weibo.sdk.android.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO_2(accessToken);
            
            // show success toast.
            Toast.makeText(activity, "认证成功", Toast.LENGTH_SHORT).show();
            if (loginCallback != null)
                loginCallback.onSuccess();
            
            friendshipsApi.$OOOOOOOOOOOOOOOO("示例书屋", new BindCallback(this));
                        
            String shareContent = "我刚刚关注了@示例书屋，客户端下载http://books.example";
            $OOOOOOOOOOOOO_2 statusesapi = new $OOOOOOOOOOOOO_2(accessToken);
            statusesapi.$OOOOOOOOOOOOOOOO(shareContent, "http://books.example/android/images/welcome.pnG", "0.0", "0.0", new ShareCallback(this));
        }
    }

    // user decline
    @Override
    public final void $OOOOOOOOOOOOOOOO()
    {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", 1).show();
    }

    @Override
    public final void $OOOOOOOOOOOOOOOO($00000000000000 exception)
    {
        String s = exception.getMessage();
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder("Auth exception : ")).append(s).toString(), 1).show();
    }

    @Override
    public final void $OOOOOOOOOOOOOOOO($OOOOOOOOOOO error)
    {
        String s = error.getMessage();
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder("Auth error : ")).append(s).toString(), 1).show();
    }
}
