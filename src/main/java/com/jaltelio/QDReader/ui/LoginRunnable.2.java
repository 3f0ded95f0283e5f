package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.ChargeMainActivity;

final class LoginRunnable implements DialogInterface.OnClickListener {
    final BookShelfAdapter host;

    LoginRunnable(BookShelfAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtil.isConnected(host.context)) {
            host.toastHelper.showToast(host.context, "联网失败，请检查网络", 1);
        } else {
            Intent intent = new Intent(host.context, ChargeMainActivity.class);
            intent.putExtra("Source", "BuyChapter");
            host.context.startActivity(intent);
        }
    }
}
