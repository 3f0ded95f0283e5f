/*
 * Base layout for views that log in to Sina Weibo or Tencent Weibo. The constructor needs a
 * BaseActivity context and routes the Sina helper's login callback to onLoginSuccess. initWeiboSso
 * starts Sina single sign-on with that helper as listener. startTencentAuth opens the OAuth web
 * view with request code 2, and the hosting activity must pass its result to handleAuthResult,
 * which stores and binds a successful Tencent authorization and then reports through
 * onAuthFinished.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.LoginCallback;
import com.jaltelio.QDReader.SinaShareHelper;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.jaltelio.QDReader.tencentweibo.TencentWeiboHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;
import com.tencent.weibo.oauthv2.OAuthV2;

public abstract class ShareLoginLayout extends RelativeLayout
{
  public SsoHandler weiboSso;
  BaseActivity activity;
  SinaShareHelper loginManager;
  TencentWeiboHelper tencentWeibo;
  ItemDataSource dataSource;
  LayoutInflater inflater;
  RelativeLayout.LayoutParams layoutParams;
  public Weibo weiboApp;

  public ShareLoginLayout(Context paramContext, ItemDataSource paramItemDataSource)
  {
    super(paramContext);
    // The cast throws ClassCastException unless the context is a BaseActivity, which
    // startActivityForResult below also relies on.
    this.activity = ((BaseActivity)paramContext);
    this.loginManager = new SinaShareHelper(this.activity);
    LoginCallback localLoginCallback = new LoginCallbackAdapter(this);
    this.loginManager.setLoginCallback(localLoginCallback);
    this.tencentWeibo = new TencentWeiboHelper(this.activity);
    this.dataSource = paramItemDataSource;
    this.inflater = LayoutInflater.from(this.activity);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    this.layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    setBackgroundColor(-657931);
    this.weiboApp = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://callback.example");
  }

  public final void handleAuthResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only request code 2, the one startTencentAuth uses, counts as a Tencent result; any other
    // request ends with onAuthFinished(false).
    if (paramInt1 == 2)
    {
      // Result code 2 must carry extras holding the OAuthV2 under "oauth"; any other result code
      // skips straight to onAuthFinished(true).
      if (paramInt2 == 2)
      {
        this.tencentWeibo.oauth = ((OAuthV2)paramIntent.getExtras().getSerializable("oauth"));
        // Status 0 is treated as success: only then is a short toast shown, the authorization
        // saved and the account bound with the helper's access token, while onAuthDone and reset
        // run either way.
        if (this.tencentWeibo.oauth.getStatus() == 0)
        {
          Toast.makeText(this.activity.getApplicationContext(), "登录成功", 0).show();
          this.tencentWeibo.saveAuth();
          TencentWeiboHelper.bindAccount(this.activity, this.tencentWeibo.accessToken);
        }
        this.tencentWeibo.onAuthDone();
        this.tencentWeibo.reset();
      }
      onAuthFinished(true);
    }
    else
    {
      onAuthFinished(false);
    }
  }

  public final void initWeiboSso()
  {
    this.weiboSso = new SsoHandler(this.activity, this.weiboApp);
    // The Sina helper passed as listener receives the SSO result.
    this.weiboSso.authorize(this.loginManager);
  }

  public abstract void onAuthFinished(boolean paramBoolean);

  public abstract void onLoginSuccess();

  public abstract void onStateChanged(int paramInt);

  public final void startTencentAuth()
  {
    Intent localIntent = new Intent(this.activity, OAuthV2AuthorizeWebView.class);
    // The current OAuthV2 goes to the web view under "oauth" and is read back under the same key
    // in handleAuthResult.
    localIntent.putExtra("oauth", this.tencentWeibo.oauth);
    this.activity.startActivityForResult(localIntent, 2);
  }
}
