/*
 * Runs as a dialog button's click handler and cancels update notification for each selected book.
 * Each row index in the activity's selectedBooks is mapped to its book in notifyBooks. That book
 * gets a tracking call, and its update-notify value is written as 0 in the data store. A toast and
 * a list refresh follow.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.BookRecord;

final class CancelUpdateDialogListener implements DialogInterface.OnClickListener {
    final UpdateNotifyActivity activity;

    CancelUpdateDialogListener(UpdateNotifyActivity updateNotifyActivity) {
        this.activity = updateNotifyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When either list is null nothing happens at all, not even the toast or the refresh.
        if ((this.activity.selectedBooks != null)
                && (this.activity.notifyBooks != null)) {
            for (int i = 0; i < this.activity.selectedBooks.size(); i++) {
                int index = ((Integer) this.activity.selectedBooks
                        .get(i))
                        .intValue();
                // Indices at or past the end of notifyBooks are skipped, so a selection longer
                // than the list cannot throw here.
                if (index < this.activity.notifyBooks.size()) {
                    BookRecord bookRecord = (BookRecord) this.activity.notifyBooks
                            .get(index);
                    this.activity.trackCmfu(
                            "SettingView",
                            String.valueOf(bookRecord.qdBookId), "",
                            "CancelUpdateNotify",
                            String.valueOf(bookRecord.qdBookId), "");
                    this.activity.getDataStore().updateUpdateNotify(
                            bookRecord.bookId, 0);
                }
            }
            // The count shown is the size of the selection list itself, read after the loop.
            this.activity.toastHelper
                    .showToast(
                            this.activity,
                            "已成功取消"
                                    + this.activity.selectedBooks.size()
                                    + "本书", 0);
            UpdateNotifyActivity.refreshNotifyList(this.activity);
        }
    }
}
