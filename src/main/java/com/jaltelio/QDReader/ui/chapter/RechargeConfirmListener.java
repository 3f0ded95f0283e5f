package com.jaltelio.QDReader.ui.chapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.ChargeMainActivity;

final class RechargeConfirmListener implements DialogInterface.OnClickListener {
    final BookShelfAdapter host;

    RechargeConfirmListener(BookShelfAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtil.isNetworkAvailable(host.activity)) {
            host.cacheHandler.show(host.activity, "联网失败，请检查网络", 1);
        } else {
            Intent intent = new Intent(host.activity, ChargeMainActivity.class);
            intent.putExtra("Source", "BuyChapter");
            host.activity.startActivity(intent);
        }
    }
}
