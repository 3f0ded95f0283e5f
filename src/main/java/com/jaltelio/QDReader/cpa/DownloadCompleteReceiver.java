package com.jaltelio.QDReader.cpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final CPAActivity activity;

    DownloadCompleteReceiver(CPAActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.jaltelio.QDReader.cpa.CPAService.downloadcomplete".equals(action)) {
            activity.manager.handleDownloadComplete(intent);
        }
    }
}
