package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;
import com.quararex.openapi.login.LoginFacade;

final class ClickListener implements View.OnClickListener
{
  final LoginActivity activity;
  private boolean passwordVisible = false;

  ClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.login_title_btn)
    {
      this.activity.loginTitleBtn.setSelected(true);
      this.activity.registerTitleBtn.setSelected(false);
      this.activity.loginCommitBtn.setText("登录");
      this.activity.forgetPwdText.setVisibility(View.VISIBLE);
    }
    else if (id == R.id.register_title_btn)
    {
      this.activity.loginTitleBtn.setSelected(false);
      this.activity.registerTitleBtn.setSelected(true);
      this.activity.loginCommitBtn.setText("注册");
      this.activity.forgetPwdText.setVisibility(View.GONE);
    }
    else if (id == R.id.home_login_personality)
    {
      this.activity.loginHomeLayout.setVisibility(View.GONE);
      this.activity.personalityLayout.setVisibility(View.VISIBLE);
      this.activity.nicknameInput.setText("");
      this.activity.passwordInput.setText("");
      this.activity.loginTitleBtn.setSelected(true);
      this.activity.registerTitleBtn.setSelected(false);
      this.activity.loginCommitBtn.setText("登录");
    }
    else if (id == R.id.home_login_telephone)
    {
      LoginActivity.continueLogin(this.activity);
    }
    else if (id == R.id.login_back || id == R.id.goback_layout)
    {
      if (this.activity.personalityLayout.getVisibility() == View.VISIBLE)
      {
        this.activity.personalityLayout.setVisibility(View.GONE);
        this.activity.loginHomeLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        this.activity.finish();
      }
    }
    else if (id == R.id.cancel_btn || id == R.id.login_popupwindow_layout)
    {
      this.activity.finish();
    }
    else if (id == R.id.show_password)
    {
      // 144: visible password text, 129: hidden password text
      this.passwordVisible = !this.passwordVisible;
      this.activity.passwordInput.setInputType(this.passwordVisible ? 144 : 129);
    }
    else if (id == R.id.forget_pwd_txt)
    {
      this.activity.openExternalUrl("http://pwd.account.example/ptinfo/safecenter/ScIndex/PwdFind.aspx");
    }
    else if (id == R.id.login_commit_btn)
    {
      String account = this.activity.nicknameInput.getText().toString().trim();
      String password = this.activity.passwordInput.getText().toString().trim();
      if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
      {
        Toast.makeText(this.activity, "请输入示例通行证和密码", Toast.LENGTH_LONG).show();
      }
      else if (!this.activity.registerTitleBtn.isSelected())
      {
        LoginActivity.login(this.activity, account, password);
      }
      else if (account.contains(" ") || password.contains(" "))
      {
        Toast.makeText(this.activity, "账号密码不能包含空格", Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.activity.progressDialog.setTitle("注册中");
        this.activity.progressDialog.setMessage("注册中，请稍候...\n" + this.activity.getRandomMingju());
        this.activity.progressDialog.show();
        LoginFacade.loginByName(this.activity.loginCallback, account, password, this.activity);
      }
    }
  }
}
