/*
 * Handles the confirm button of a verification-code dialog for LoginActivity. If the input is
 * empty or only whitespace, it opens an alert whose OK button passes the same token to
 * ConfirmCodeListener. Otherwise it sends the token and trimmed code to
 * LoginFacade.loginWithVerifyCode with the activity's loginActivityCallback, then shows the
 * activity's shared progressDialog.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.openapi.login.LoginFacade;

final class CaptchaConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;
  private final EditText codeInput;
  private final String token;

  CaptchaConfirmListener(LoginActivity paramLoginActivity, EditText paramEditText, String paramString)
  {
    this.activity = paramLoginActivity;
    this.codeInput = paramEditText;
    this.token = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = this.codeInput.getText().toString().trim();
    if (TextUtils.isEmpty((CharSequence)str))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage("请输入验证码");
      localBuilder.setPositiveButton("确定", new ConfirmCodeListener(this, this.token));
      localBuilder.show();
    }
    else
    {
      LoginFacade.loginWithVerifyCode(this.activity.loginActivityCallback, this.token, str, this.activity);
      this.activity.progressDialog.setTitle("登录中");
      // The message is the fixed text followed directly by whatever getRandomMingju returns, with
      // no separator between them.
      this.activity.progressDialog.setMessage("登录中，请稍后..." + this.activity.getRandomMingju());
      this.activity.progressDialog.show();
    }
  }
}
