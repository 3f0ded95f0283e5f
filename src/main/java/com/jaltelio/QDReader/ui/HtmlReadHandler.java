/*
 * Handles messages for HtmlReadActivity on the looper of the thread that created it. Code 1 closes
 * the progress dialog and sets up the web view, and code 5 shows a toast. Code 6 closes the
 * progress dialog and opens DirectoryActivity for the current book; other codes are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DialogUtil;

final class HtmlReadHandler extends Handler {
    final HtmlReadActivity activity;

    HtmlReadHandler(HtmlReadActivity htmlReadActivity) {
        this.activity = htmlReadActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The null check lets the web view setup run even when no progress dialog was
                // shown.
                if (this.activity.progressDialog3 != null) {
                    DialogUtil.dismissDialog(this.activity.progressDialog3);
                }
                HtmlReadActivity.setupWebView(this.activity);
                return;
            case 5:
                this.activity.toastHelper.showToast(this.activity, "电子书不存在", 0);
                return;
            case 6:
                if (this.activity.progressDialog3 != null) {
                    DialogUtil.dismissDialog(this.activity.progressDialog3);
                }
                Intent intent = new Intent();
                intent.putExtra("BookId", this.activity.bookId);
                // message.obj must be a String array here, or the cast throws.
                intent.putExtra("directory", (String[]) message.obj);
                intent.putExtra("bookName", this.activity.bookModel.bookName);
                intent.putExtra("QDBookId", this.activity.bookModel.author);
                intent.putExtra("chapterIndex", 0);
                intent.setClass(this.activity, DirectoryActivity.class);
                // Request code 1 is what onActivityResult receives when DirectoryActivity returns.
                this.activity.startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }
}
