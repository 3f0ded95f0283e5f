/*
 * Toggles or enables the update-reminder setting for the book open in the reading activity. Each
 * change flips bookInfo.updateNotify between 0 and 1, shows a toast, sends a tracking event and
 * saves the new value to the activity's data store.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;

import com.jaltelio.QDReader.ui.v3.TextReadActivity;

public final class ReaderSettingsHelper {
    TextReadActivity activity;

    /**
     * The context must be a TextReadActivity; any other context throws ClassCastException here.
     */
    public ReaderSettingsHelper(Context context) {
        this.activity = (TextReadActivity) context;
    }

    public final void toggleUpdateNotify() {
        if (this.activity.bookInfo != null) {
            // Book ids above 50000000 only get a toast saying the feature is unsupported, and the
            // flag is left unchanged.
            if (this.activity.bookInfo.bookId > 50000000) {
                this.activity.toastHelper.showToast(this.activity, "此书暂不支持该功能", 1);
            } else if (this.activity.bookInfo.updateNotify == 0) {
                this.activity.bookInfo.updateNotify = 1;
                this.activity.toastHelper.showToast(this.activity, "设置更新提醒成功，您可以在更多设置中取消", 1);
                this.activity.trackCmfu("TextReadView", String.valueOf(this.activity.bookInfo.bookId), "", "SetUpdateNotify", String.valueOf(this.activity.bookInfo.bookId), "");
                this.activity.getDataStore().updateUpdateNotify(this.activity.bookId, this.activity.bookInfo.updateNotify);
            } else {
                this.activity.bookInfo.updateNotify = 0;
                this.activity.toastHelper.showToast(this.activity, "取消更新提醒成功", 1);
                this.activity.trackCmfu("TextReadView", String.valueOf(this.activity.bookInfo.bookId), "", "CancelUpdateNotify", String.valueOf(this.activity.bookInfo.bookId), "");
                this.activity.getDataStore().updateUpdateNotify(this.activity.bookId, this.activity.bookInfo.updateNotify);
            }
        }
    }

    /**
     * Unlike toggleUpdateNotify, this only turns reminders on, does nothing when they are already
     * on or when book info is null, and skips the book id check.
     */
    public final void enableUpdateNotify() {
        if (this.activity.bookInfo != null && this.activity.bookInfo.updateNotify == 0) {
            this.activity.bookInfo.updateNotify = 1;
            this.activity.toastHelper.showToast(this.activity, "设置更新提醒成功，您可以在更多设置中取消", 1);
            this.activity.trackCmfu("TextReadView", String.valueOf(this.activity.bookInfo.bookId), "", "SetUpdateNotify", String.valueOf(this.activity.bookInfo.bookId), "");
            this.activity.getDataStore().updateUpdateNotify(this.activity.bookId, this.activity.bookInfo.updateNotify);
        }
    }
}
