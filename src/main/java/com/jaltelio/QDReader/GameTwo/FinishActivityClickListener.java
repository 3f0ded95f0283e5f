/*
 * Click handler that finishes the paid-record activity it was built with, whichever view was
 * clicked.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final GameEBbPaidRecordActivity activity;

    FinishActivityClickListener(GameEBbPaidRecordActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
        activity.finish();
    }
}
