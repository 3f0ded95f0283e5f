package com.jaltelio.QDReader.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.ui.BaseActivity;

public final class DialogUtil {

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog == null)
            return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(DialogInterface dialog) {
        dismissDialog(dialog);
    }

    public static void showDialog(Context context, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    public static void dismissPopup(PopupWindow window) {
        if (window == null)
            return;
        try {
            window.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNetworkDialog(BaseActivity activity) {
        // 有父窗口时用父窗口作为对话框的parent
        Activity parent = activity;
        if (activity.getParent() != null) {
            parent = activity.getParent();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setTitle("温馨提示");
        builder.setMessage("发现您的网络还没开...");
        builder.setPositiveButton("去设置网络", new NetworkSettingsListener(
                parent));
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
