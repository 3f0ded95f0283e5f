/*
 * Click listener for the batch book screen that passes every click, whichever view it comes from,
 * to the activity's confirmDelete.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class BatchBookClickListener implements View.OnClickListener {

    final BatchBookActivity activity;

    BatchBookClickListener(BatchBookActivity batchBookActivity) {
        this.activity = batchBookActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDelete();
    }
}
