package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.ShowBookActivity;

final class CoverAdImageClickListener implements View.OnClickListener {
    final CoverADActivity activity;

    CoverAdImageClickListener(CoverADActivity coverADActivity) {
        this.activity = coverADActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.skipTimer != null) {
            activity.skipTimer.cancel();
        }
        if ("Url".equals(activity.adKey)) {
            if (activity.adOpenType == 0) {
                activity.openBrowser(activity.adValue);
            } else {
                activity.openExternalUrl(activity.adValue);
            }
        } else if ("ShowBook".equals(activity.adKey)) {
            Intent bookIntent = new Intent(activity, ShowBookActivity.class);
            bookIntent.putExtra("QDBookId", Integer.valueOf(Integer.valueOf(activity.adValue).intValue()));
            activity.startActivity(bookIntent);
            activity.finish();
        } else if ("OpenBook".equals(activity.adKey)) {
            Intent readIntent = new Intent(activity, TextReadActivity.class);
            readIntent.putExtra("BookId", Integer.valueOf(Integer.valueOf(activity.adValue).intValue()));
            activity.startActivity(readIntent);
            activity.finish();
        }
    }
}
