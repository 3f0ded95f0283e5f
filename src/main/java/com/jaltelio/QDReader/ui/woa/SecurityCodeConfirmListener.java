/*
 * Collects a security code from EditTexts in a TableLayout and submits it as the password through
 * LoginFacade.loginByPassword for activity.pendingAccount. When account is null or empty, it reads
 * one field per character of password, with ids 10, 11 and so on; otherwise it reads only field
 * 10. If no complete code is found, an alert passes account and password on to
 * DialogKeyValueListener. A complete code starts the login only if the network is available.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

final class SecurityCodeConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;
  private final String account;
  private final TableLayout codeLayout;
  private final String password;

  SecurityCodeConfirmListener(LoginActivity paramLoginActivity, String paramString1, TableLayout paramTableLayout, String paramString2)
  {
    this.activity = paramLoginActivity;
    this.account = paramString1;
    this.codeLayout = paramTableLayout;
    this.password = paramString2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    boolean bool = false;
    StringBuffer localStringBuffer = new StringBuffer();
    // the code input fields have view ids starting at 10
    if (TextUtils.isEmpty(this.account))
    {
      int i = 0;
      boolean filled = false;
      // The code counts as complete only if every field is filled. Example: password length 3 with
      // "4","2","7" gives "427" and true. With "4","","7" the loop stops at the empty field and
      // the result stays false. An empty password ends the loop at once with false.
      while (true)
      {
        if (i >= this.password.length())
        {
          bool = filled;
          break;
        }
        String str2 = ((EditText)this.codeLayout.findViewById(i + 10)).getText().toString().trim();
        if (TextUtils.isEmpty((CharSequence)str2))
          break;
        localStringBuffer.append(str2);
        i++;
        filled = true;
      }
    }
    else
    {
      String str1 = ((EditText)this.codeLayout.findViewById(10)).getText().toString().trim();
      if (!TextUtils.isEmpty((CharSequence)str1))
      {
        localStringBuffer.append(str1);
        bool = true;
      }
    }
    // Nothing happens while the activity is finishing, so no dialog or request is started for it.
    if (!this.activity.isFinishing())
    {
      if (!bool)
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
        localBuilder.setMessage("请输入所有提示位置的数字");
        localBuilder.setPositiveButton("确定", new DialogKeyValueListener(this, this.account, this.password));
        localBuilder.show();
      }
      else
      {
        if (NetworkUtil.isNetworkAvailable(this.activity))
        {
          this.activity.progressDialog.show();
          // The login uses the activity's pendingAccount, not this listener's account field.
          LoginFacade.loginByPassword(this.activity.passwordLoginCallback, this.activity.pendingAccount, localStringBuffer.toString(), this.activity);
        }
        else
        {
          LoginActivity.showMessage(this.activity, "联网失败，请检查网络");
        }
      }
    }
  }
}
