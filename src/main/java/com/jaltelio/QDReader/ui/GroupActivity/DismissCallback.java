package com.jaltelio.QDReader.ui.GroupActivity;

import com.jaltelio.QDReader.ui.widget.PopupDismissListener;

final class DismissCallback
    implements PopupDismissListener
{
    final BooksViewActivity activity;

    DismissCallback(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void onDismiss()
    {
        if (activity.loadCallback != null)
            activity.loadCallback.onFinished();
        activity.loadCallback = null;
    }
}
