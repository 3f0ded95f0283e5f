/*
 * Confirm handler of the phone number dialog. It reads the field with id 101 from the given table.
 * Empty input shows a prompt whose button reopens the phone dialog through DismissListener. A
 * non-empty number is sent to LoginFacade.loginByMobileNum with the activity's
 * loginActivityCallback, and the progress dialog is then shown with a login message.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.quararex.openapi.login.LoginFacade;

final class PhoneLoginListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        String str = ((EditText)inputTable.findViewById(101)).getText().toString().trim();
        if(TextUtils.isEmpty(str))
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("请输入手机号码");
            builder.setPositiveButton("确定", new DismissListener(this));
            builder.show();
        } else
        {
            LoginFacade.loginByMobileNum(activity.loginActivityCallback, str, activity);
            activity.progressDialog.setTitle("登录中");
            activity.progressDialog.setMessage("登录中，请稍后..." + activity.getRandomMingju());
            activity.progressDialog.show();
        }
    }

    private final TableLayout inputTable;
    final LoginActivity activity;

    PhoneLoginListener(LoginActivity activity, TableLayout inputTable) {
        this.activity = activity;
        this.inputTable = inputTable;
    }
}
