/*
 * Dispatches every click in LoginPopupwindowActivity by view id. The activity's flags
 * telephoneShown and secondaryPanelShown record which panel is open. The personality layout opens
 * the account-and-password login panel, and register_txt opens the registration panel; each sets
 * one flag and clears the other. Back closes an open panel through resetLoginView before it ever
 * finishes the activity. The shared submit button checks the agreement box, then picks
 * startCredentialLogin or LoginFacade.loginByName by whichever flag is set.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;
import com.quararex.openapi.login.LoginFacade;

final class LoginPopupClickListener
  implements View.OnClickListener
{
  final LoginPopupwindowActivity activity;

  LoginPopupClickListener(LoginPopupwindowActivity paramLoginPopupwindowActivity)
  {
    this.activity = paramLoginPopupwindowActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.login_back)
    {
      // Each flag is cleared before resetLoginView runs, so the next back press moves on to the
      // next case. The activity finishes only when neither panel is open.
      if (this.activity.telephoneShown)
      {
        this.activity.telephoneShown = false;
        LoginPopupwindowActivity.resetLoginView(this.activity);
      }
      else if (this.activity.secondaryPanelShown)
      {
        this.activity.secondaryPanelShown = false;
        LoginPopupwindowActivity.resetLoginView(this.activity);
      }
      else
      {
        this.activity.finish();
      }
    }
    else if (paramView.getId() == R.id.home_login_personality_layout)
    {
      // Setting both flags keeps at most one true. Both fields are emptied so nothing typed in the
      // other panel stays. Visibility 8 is GONE, 4 is INVISIBLE (it keeps its space) and 0 is
      // VISIBLE.
      this.activity.secondaryPanelShown = false;
      this.activity.telephoneShown = true;
      this.activity.nicknameEdit.setText("");
      this.activity.passwordEdit.setText("");
      this.activity.welcomeLayout.setVisibility(8);
      this.activity.personalityLayout.setVisibility(8);
      this.activity.telephoneLayout.setVisibility(8);
      this.activity.telephoneTuijianImage.setVisibility(8);
      this.activity.telephoneIntroText.setVisibility(8);
      this.activity.agreeLayout.setVisibility(4);
      this.activity.registerText.setVisibility(0);
      this.activity.editLayout.setVisibility(0);
      this.activity.forgetPwdText.setVisibility(0);
      this.activity.registerButton.setVisibility(0);
      this.activity.registerButton.setText("登录");
    }
    else if (paramView.getId() == R.id.home_login_telephone_layout)
    {
      // startLogin is reached only after the agreement checkbox is ticked.
      if (!this.activity.agreeCheckBox.isChecked())
      {
        Toast.makeText(this.activity, "请先阅读《隐私和服务条款》", 0).show();
      }
      else
      {
        LoginPopupwindowActivity.startLogin(this.activity);
      }
    }
    else if (paramView.getId() == R.id.forget_pwd_txt)
    {
      this.activity.openExternalUrl("http://pwd.account.example/ptinfo/safecenter/ScIndex/PwdFind.aspx");
    }
    else if (paramView.getId() == R.id.login_register_btn)
    {
      // The checkbox is tested before either panel flag. If neither flag is set, a ticked box
      // makes this click do nothing.
      if (!this.activity.agreeCheckBox.isChecked())
      {
        Toast.makeText(this.activity, "请先阅读《隐私和服务条款》", 0).show();
      }
      else if (this.activity.telephoneShown)
      {
        String str2 = this.activity.nicknameEdit.getText().toString().trim();
        String str3 = this.activity.passwordEdit.getText().toString().trim();
        // Both values are trimmed before the empty check, so whitespace-only input counts as
        // empty. Toast duration 1 is LENGTH_LONG and 0 is LENGTH_SHORT.
        if ((TextUtils.isEmpty((CharSequence)str2)) || (TextUtils.isEmpty((CharSequence)str3)))
          Toast.makeText(this.activity, "请输入示例通行证和密码", 1).show();
        else
          LoginPopupwindowActivity.startCredentialLogin(this.activity, str2, str3);
      }
      else if (this.activity.secondaryPanelShown)
      {
        // The untrimmed text is searched, so a leading or trailing space is rejected here as well,
        // not silently trimmed.
        if ((this.activity.nicknameEdit.getText().toString().contains(" ")) || (this.activity.passwordEdit.getText().toString().contains(" ")))
        {
          Toast.makeText(this.activity, "账号密码不能包含空格", 0).show();
        }
        else
        {
          String str1 = this.activity.nicknameEdit.getText().toString().trim();
          String localString = this.activity.passwordEdit.getText().toString().trim();
          // The progress dialog is shown before loginByName starts; phoneCallback receives the
          // result.
          this.activity.loginProgressDialog.setTitle("注册中");
          this.activity.loginProgressDialog.setMessage("注册中，请稍候...\n" + this.activity.getRandomMingju());
          this.activity.loginProgressDialog.show();
          LoginFacade.loginByName(this.activity.phoneCallback, str1, localString, this.activity);
        }
      }
    }
    else if (paramView.getId() == R.id.register_txt)
    {
      // Opens the registration panel, showing the agreement row and hiding the forgot-password
      // link.
      this.activity.secondaryPanelShown = true;
      this.activity.telephoneShown = false;
      this.activity.nicknameEdit.setText("");
      this.activity.passwordEdit.setText("");
      this.activity.welcomeLayout.setVisibility(8);
      this.activity.personalityLayout.setVisibility(8);
      this.activity.telephoneLayout.setVisibility(8);
      this.activity.telephoneTuijianImage.setVisibility(8);
      this.activity.telephoneIntroText.setVisibility(8);
      this.activity.agreeLayout.setVisibility(0);
      this.activity.registerText.setVisibility(0);
      this.activity.editLayout.setVisibility(0);
      this.activity.forgetPwdText.setVisibility(4);
      this.activity.registerButton.setVisibility(0);
      this.activity.registerButton.setText("提交");
      this.activity.titleText.setText("注册");
      // This later call overrides the VISIBLE set above, so the register link ends up hidden in
      // this panel.
      this.activity.registerText.setVisibility(4);
    }
    else if (paramView.getId() == R.id.show_password)
    {
      // 144: visible password text, 129: hidden password text
      if (!this.activity.passwordVisible)
      {
        this.activity.passwordEdit.setInputType(144);
        // passwordVisible mirrors the input type, so the next click takes the other branch.
        this.activity.passwordVisible = true;
      }
      else
      {
        if (!this.activity.passwordVisible)
          return;
        this.activity.passwordEdit.setInputType(129);
        this.activity.passwordVisible = false;
      }
    }
    else if (paramView.getId() == R.id.agree_txt_layout)
    {
      this.activity.openExternalUrl("http://plainreg.account.example/public/service_agreements.html");
    }
  }
}
