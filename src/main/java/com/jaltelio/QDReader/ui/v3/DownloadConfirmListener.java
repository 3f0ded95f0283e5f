/*
 * Answers a confirm prompt in the reading activity. Confirming starts the download service with
 * this book's id and name, sets result code 100, dismisses the dialog and closes the activity.
 * Cancelling adds the book to the shelf without downloading.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.ConfirmActionListener;

final class DownloadConfirmListener implements ConfirmActionListener {
    final TextReadActivity activity;
    private final DialogInterface dialog;

    DownloadConfirmListener(TextReadActivity paramTextReadActivity, DialogInterface dialogInterface) {
        this.activity = paramTextReadActivity;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onConfirm() {
        Intent localIntent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
        localIntent.setClass(this.activity, DownloadService.class);
        localIntent.putExtra("QDBookId", this.activity.bookInfo.qdBookId);
        localIntent.putExtra("BookName", this.activity.bookInfo.bookName);
        localIntent.putExtra("DownloadType", 0);
        this.activity.startService(localIntent);
        this.activity.setResult(100);
        // The dialog may be null, in which case only the activity is finished.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.activity.finish();
    }

    @Override
    public final void onCancel() {
        // Cancel leaves both the dialog and the activity open.
        BookShelfHelper.addBook(this.activity.bookInfo, TextReadActivity.getActivity(this.activity));
    }
}
