/*
 * Dispatcher for the reader that runs on the Looper of the thread that built it: background tasks
 * post Messages whose what code picks a case, with arg1, arg2 and obj carrying results. Every case
 * works on fields of the one TextReadActivity passed in, such as its page loader, page view,
 * dialogs and toast helper. Codes 7, 8 and 9 carry results from chapter-list loads, bookmark sync
 * and chapter downloads; 1 finishes opening the book, 3 redraws, 4 applies settings, 5 shows a
 * book-missing toast and 6 shows a prepared dialog. Unknown codes are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.model.ChapterItem;

final class ReadActivityHandler extends Handler {
    final TextReadActivity activity;

    ReadActivityHandler(TextReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1: // '\001'
                // The progress dialog is closed first; quitRefresh runs only while no
                // ShowHelpReader setting has been stored.
                TextReadActivity.dismissDialog(activity.progressDialog);
                if (activity.getDataStore().getSetting("ShowHelpReader") == null)
                    activity.quitRefresh();
                // When systemBrightness is 0 the activity's own brightness value is applied and
                // the window state is adjusted.
                if (activity.systemBrightness == 0) {
                    activity.windowHelper.applyBrightness(activity, activity.brightness);
                    com.jaltelio.QDReader.util.BookmarkManager.applyWindowState(activity.getWindow());
                }
                // wakeLock 1 sets window flag 128 and any other value clears it, so the flag
                // always follows the current setting.
                if (activity.wakeLock == 1)
                    activity.getWindow().setFlags(128, 128);
                else
                    activity.getWindow().clearFlags(128);
                activity.pageView.postInvalidate();
                // Only a ReaderPageHost loader is asked for its chapter position; a position of
                // {0, 0} opens the directory unless an alert dialog is already showing.
                if (activity.pageLoader != null && (activity.pageLoader instanceof com.jaltelio.QDReader.reader.ReaderPageHost) && activity.pageLoader != null) {
                    int pageOffset[] = activity.pageLoader.getChapterPosition();
                    if (pageOffset != null && pageOffset[0] == 0 && pageOffset[1] == 0 && (activity.alertDialog == null || !activity.alertDialog.isShowing()))
                        activity.openDirectory();
                }
                break;

            case 4: // '\004'
                // Sent by AutoDownloadNextChapterTask when the chapter list loaded with result 0.
                TextReadActivity.callApplyNewSettings(activity);
                break;

            case 6: // '\006'
                // No dialog is built or shown for an activity that is finishing; dialogBuilder
                // must have been prepared before this message is sent.
                if (!activity.isFinishing()) {
                    activity.alertDialog = activity.dialogBuilder.create();
                    activity.alertDialog.show();
                }
                break;

            case 3: // '\003'
                // The redraw is skipped while the page view is animating or when the current page
                // bitmap is missing or recycled, since drawing into a recycled bitmap fails.
                if (activity.pageView != null && activity.currentPageBitmap != null && !activity.pageView.isAnimating() && !activity.currentPageBitmap.isRecycled())
                    TextReadActivity.callRefreshPageView(activity);
                break;

            case 5: // '\005'
                activity.toastHelper.show(activity, "\u7535\u5b50\u4e66\u4e0d\u5b58\u5728", 0);
                break;

            case 7: // '\007'
                // arg1 0 means success, with the ChapterItem in obj and its index in arg2;
                // negative arg1 values are error codes, and every branch closes the progress
                // dialog.
                if (message.arg1 == 0) {
                    ChapterItem chapterItem = (ChapterItem) message.obj;
                    String s = com.jaltelio.QDReader.DataAccess.DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingAutoDownloadNextChapter", "1");
                    // The chapter is downloaded only when the setting, which defaults to "1",
                    // differs from "1" ignoring case.
                    if (!s.equalsIgnoreCase("1"))
                        activity.downloadChapter(activity.bookRecord.qdBookId, chapterItem, message.arg2);
                    // Index 0 means the first chapter: the book is opened, both page bitmaps point
                    // at the current page, and message 1 is queued to finish opening.
                    if (message.arg2 == 0) {
                        TextReadActivity.callOpenBook(activity);
                        activity.pageView.setBitmaps(activity.currentPageBitmap, activity.currentPageBitmap);
                        activity.uiHandler.sendEmptyMessage(1);
                    }
                    TextReadActivity.dismissDialog(activity.progressDialog);
                } else
                if (message.arg1 == -1) {
                    // -1 asks the user to log in, -2 and -3 show failure toasts, and -4 shows a
                    // toast saying no newer chapters.
                    TextReadActivity.dismissDialog(activity.progressDialog);
                    activity.checkLogin();
                } else
                if (message.arg1 == -2) {
                    TextReadActivity.dismissDialog(activity.progressDialog);
                    activity.toastHelper.show(activity, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0);
                } else
                if (message.arg1 == -3) {
                    TextReadActivity.dismissDialog(activity.progressDialog);
                    activity.toastHelper.show(activity, "\u4E0B\u8F7D\u7528\u6237\u548C\u5F53\u524D\u7528\u6237\u4E0D\u5339\u914D\uFF0C\u65E0\u6CD5\u66F4\u65B0", 1);
                } else
                if (message.arg1 == -4) {
                    TextReadActivity.dismissDialog(activity.progressDialog);
                    activity.toastHelper.show(activity, "\u76EE\u524D\u6CA1\u6709\u66F4\u65B0\u7684\u7AE0\u8282", 1);
                }
                break;

            case 8: // '\b'
                // arg1 0 is an upload result from BookmarkUploadTask and arg1 1 a download result
                // from BookmarkDownloadTask.
                if (message.arg1 == 0) {
                    if (message.arg2 == -1) {
                        // Before the login check, the callback is stored so that it can rerun the
                        // upload after login.
                        activity.pendingLoginAction = new HelpDialogCallback(this);
                        activity.checkLogin();
                    } else
                    if (message.arg2 == -2) {
                        activity.toastHelper.show(activity, "\u4E0A\u4F20\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0);
                    } else {
                        // Any upload result other than -1 or -2 is treated as success and reported
                        // both as a message and as a toast.
                        activity.showMessage("\u4E0A\u4F20\u4E66\u7B7E\u5B8C\u6210");
                        activity.toastHelper.show(activity, "\u4E0A\u4F20\u4E66\u7B7E\u5B8C\u6210", 0);
                    }
                } else
                if (message.arg1 == 1)
                    if (message.arg2 == -1) {
                        // Stores a callback that reruns the bookmark download after login, before
                        // the login check.
                        activity.pendingLoginAction = new ShowBookmarkCallback(this);
                        activity.checkLogin();
                    } else
                    if (message.arg2 == -2)
                        activity.toastHelper.show(activity, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0);
                    else
                    if (message.arg2 == 0)
                        activity.toastHelper.show(activity, "\u672C\u4E66\u6CA1\u6709\u4E66\u7B7E", 0);
                    else {
                        // A positive or otherwise non-special arg2 is the bookmark position: for
                        // example arg2 1200 calls goToPosition(1200, 0, 1).
                        activity.goToPosition(message.arg2, 0, 1);
                        activity.toastHelper.show(activity, "\u4E0B\u8F7D\u4E66\u7B7E\u5B8C\u6210", 0);
                    }
                break;

            case 9: // '\t'
                // Result of ChapterContentLoader; the progress dialog is closed whether the
                // download worked or not.
                TextReadActivity.dismissDialog(activity.progressDialog);
                if (message.arg1 == 0) {
                    // The loader jumps to the chapter index from arg2, draws onto the current
                    // canvas, and both page bitmaps are set to the current page before the view is
                    // invalidated.
                    activity.pageLoader.jumpToChapter(message.arg2);
                    activity.pageLoader.drawPage(activity.currentCanvas);
                    activity.pageView.setBitmaps(activity.currentPageBitmap, activity.currentPageBitmap);
                    activity.pageView.postInvalidate();
                } else {
                    activity.toastHelper.show(activity, "\u4E0B\u8F7D\u7AE0\u8282\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0);
                }
                break;
        }
    }

    // access method
    static TextReadActivity getActivity(ReadActivityHandler handler) {
        // Static accessor that lets the login callbacks reach the activity through the handler
        // they were given.
        return handler.activity;
    }
}
