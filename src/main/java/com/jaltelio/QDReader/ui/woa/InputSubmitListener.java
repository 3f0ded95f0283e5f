/*
 * Submit handler for a dialog whose table layout holds three answer fields. It reads and trims the
 * fields with ids 10, 11 and 12. If any field is empty, it shows a prompt whose button listener
 * receives both the original questions and the partial answers. Otherwise, when the network is up,
 * it shows the activity's progress dialog and passes the answers to LoginFacade.loginByGuid with
 * the activity's credential callback and last text. When the network is down, it shows an error
 * dialog instead.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

final class InputSubmitListener implements DialogInterface.OnClickListener {
	final LoginPopupwindowActivity activity;
	private final TableLayout layout;
	private final String[] values;

    InputSubmitListener(LoginPopupwindowActivity activity, TableLayout layout, String[] questions) {
        this.activity = activity;
        this.layout = layout;
        this.values = questions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String v1 = ((EditText) layout.findViewById(10)).getText().toString().trim();
        String v2 = ((EditText) layout.findViewById(11)).getText().toString().trim();
        String v3 = ((EditText) layout.findViewById(12)).getText().toString().trim();
        String[] answers = new String[]{v1, v2, v3};
        // Trimming comes first, so a field holding only spaces counts as empty here.
        if (TextUtils.isEmpty((CharSequence) v1) || TextUtils.isEmpty((CharSequence) v2)
                || TextUtils.isEmpty((CharSequence) v3)) {
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setMessage("请输入所有提示位置的数字");
            b.setPositiveButton("确定", new AccountPickListener(this, values, answers));
            b.show();
        } else {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                activity.loginProgressDialog.show();
                LoginFacade.loginByGuid(activity.credentialCallback, activity.lastText, answers, activity);
            } else {
                LoginPopupwindowActivity.showErrorDialog(activity, "联网失败，请检查网络");
            }
        }
    }
}
