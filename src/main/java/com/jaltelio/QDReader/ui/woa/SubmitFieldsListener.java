/*
 * Confirm handler of a three-field dialog in LoginActivity. It reads the EditTexts with ids 10, 11
 * and 12 from the given table, trims them and packs them into an array in that order. If any value
 * is empty, a prompt appears whose button is handled by ListChoiceClickListener with the field
 * names and the current values. Otherwise, if the network is available, it shows the progress
 * dialog and sends the pending account and the three values to LoginFacade.loginByGuid.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

final class SubmitFieldsListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        EditText textSet1 = (EditText)inputTable.findViewById(10);
        EditText textSet2 = (EditText)inputTable.findViewById(11);
        EditText textSet3 = (EditText)inputTable.findViewById(12);
        String str1 = textSet1.getText().toString().trim();
        String str2 = textSet2.getText().toString().trim();
        String str3 = textSet3.getText().toString().trim();
        String s[] = { str1, str2, str3 };
        if(TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3))
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("请输入所有提示位置的数字");
            builder.setPositiveButton("确定", new ListChoiceClickListener(this, fieldNames, s));
            builder.show();
        } else
        {
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                activity.progressDialog.show();
                LoginFacade.loginByGuid(activity.passwordLoginCallback, activity.pendingAccount, s, activity);
            }
            else
            {
                // Without a network no login is attempted, and only a message is shown.
                LoginActivity.showMessage(activity, "联网失败，请检查网络");
            }
        }
    }

    private final TableLayout inputTable;
    private final String fieldNames[];
    final LoginActivity activity;

    SubmitFieldsListener(LoginActivity activity, TableLayout inputTable, String fieldNames[]) {
        this.activity = activity;
        this.inputTable = inputTable;
        this.fieldNames = fieldNames;
    }
}
