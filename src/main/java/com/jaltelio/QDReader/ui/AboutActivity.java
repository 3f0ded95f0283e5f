package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.SinaShareHelper;
import com.jaltelio.QDReader.tencentweibo.TencentWeiboHelper;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public class AboutActivity extends BaseActivity
{
  Button backButton;
  SinaShareHelper weiboSession;
  /**
   * Shared by every SsoHandler that startWeiboAuth creates.
   */
  private Weibo weiboAuth;
  /**
   * Null until startWeiboAuth runs, so onActivityResult forwards only after a Sina login has
   * begun.
   */
  private SsoHandler ssoHandler;
  TencentWeiboHelper tencentWeibo;
  Button helpButton;
  TextView versionText;
  TextView websiteText;
  TextView followText;
  TextView listenText;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.weiboSession = new SinaShareHelper(this);
    this.tencentWeibo = new TencentWeiboHelper(this);

    this.weiboSession.setLoginCallback(new AboutLoginCallback(this));

    getWindow().requestFeature(1);
    getWindow().setFlags(2048, 2048);
    setContentView(R.layout.about);

    this.weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://auth.example");

    this.versionText = ((TextView)findViewById(R.id.about_version));
    this.backButton = ((Button)findViewById(R.id.btnBack));
    this.helpButton = ((Button)findViewById(R.id.btnHelp));
    this.websiteText = ((TextView)findViewById(R.id.about_wangzhi));
    this.followText = ((TextView)findViewById(R.id.add_action));
    try {
    	// Only probes whether the class can be loaded; failures are ignored.
    	Class.forName("com.weibo.sdk.android.sso.SsoHandler");
	} catch (Exception e) {
	}
    this.listenText = ((TextView)findViewById(R.id.add_action_t));
    // The Tencent account must be loaded before accessToken and expiresTime are read below.
    this.tencentWeibo.loadAccount();

    this.websiteText.setText(Html.fromHtml(getResources().getString(R.string.wangzhi)));
    // Expiry checks: a time of 0 means nothing is saved, so no toast appears; a time above 0 but
    // already past means a saved login has expired.
    if ((this.weiboSession.savedTime > 0L) && (this.weiboSession.savedTime < System.currentTimeMillis()))
      Toast.makeText(this, "您的新浪微博授权已过期，请重新授权", 1).show();
    if ((this.tencentWeibo.expiresTime > 0L) && (this.tencentWeibo.expiresTime < System.currentTimeMillis()))
      Toast.makeText(this, "您的腾讯微博授权已过期，请重新授权", 1).show();

    // A token that is present but expired fails this test, so the user sees both the expiry toast
    // and the clickable follow label.
    if ((this.weiboSession.savedToken != null) && (!"".equals(this.weiboSession.savedToken)) && (this.weiboSession.savedTime > System.currentTimeMillis()))
      markFollowed();
    else
      this.followText.setText("加关注");

    if ((this.tencentWeibo.accessToken != null) && (!"".equals(this.tencentWeibo.accessToken)) && (this.tencentWeibo.expiresTime > System.currentTimeMillis()))
      markListened();
    else
      this.listenText.setText("立即收听");

    this.followText.setOnClickListener(new AboutClickListener(this));
    this.listenText.setOnClickListener(new AboutLoginClickListener(this));
    this.backButton.setOnClickListener(new MoreClickListener(this));
    this.helpButton.setOnClickListener(new CopyrightClickListener(this));

    // The version string is the localized prefix followed by the application's version value.
    this.versionText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.banben)))
      .append(this.application.version).toString());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Sina SSO results are forwarded first, whatever the request code, so the SSO flow can finish
    // even when the Tencent branch below also runs.
    if (this.ssoHandler != null) {
      this.ssoHandler.handleAuthResult(requestCode, resultCode, data);
    }
    if ((requestCode == 2) && (resultCode == 2)) {
      // Assumes the returning activity put a serializable OAuthV2 under "oauth"; getExtras() is
      // used without a null check.
      this.tencentWeibo.oauth = ((com.tencent.weibo.oauthv2.OAuthV2)data.getExtras().getSerializable("oauth"));

      // Status 0 counts as a successful login: the label is marked, the token is saved and then
      // bound to the account, in that order.
      if (this.tencentWeibo.oauth.getStatus() == 0) {
        Toast.makeText(getApplicationContext(), "登录成功", 0).show();
        markListened();
        this.tencentWeibo.saveToken();
        TencentWeiboHelper.bindAccount(this, this.tencentWeibo.accessToken);
      }
      // Profile load and refresh run whether or not the login succeeded.
      this.tencentWeibo.loadProfile();
      this.tencentWeibo.refresh();
    }
  }

  public final void startWeiboAuth()
  {
    // A new handler on each call replaces the previous one, so only the latest authorization
    // receives forwarded results.
    this.ssoHandler = new SsoHandler(this, this.weiboAuth);
    this.ssoHandler.authorize(this.weiboSession);
  }

  public final String getCopyrightUrl()
  {
    return this.application.serverHttp + "copyright.html";
  }

  /**
   * Disabling the view stops a second follow request; other classes call this after a successful
   * follow.
   */
  public final void markFollowed()
  {
    this.followText.setText("已关注");
    this.followText.setEnabled(false);
  }

  private void markListened() {
    this.listenText.setText("已收听");
    this.listenText.setEnabled(false);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean bool = false;

    // Key code 4 is the back key: the screen opens MoreActivity explicitly, finishes itself and
    // returns true to consume the event.
    if (keyCode == 4) {
      Intent localIntent = new Intent();
      localIntent.setClass(this, MoreActivity.class);
      startActivity(localIntent);
      finish();
      bool = true;
    }
    else {
      bool = super.onKeyDown(keyCode, event);
    }

    return bool;
  }
}
