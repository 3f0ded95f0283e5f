/*
 * Runnable that startLoading runs on a new thread: it runs queryBooks, then sends message 0 so
 * LoadHandler updates the views.
 */
package com.jaltelio.QDReader.ui.view;

final class LoadTask
    implements Runnable
{

    LoadTask(BookCaseThumbView thumbview)
    {
        owner = thumbview;
    }

    @Override
    public final void run()
    {
        BookCaseThumbView.queryBooks(owner);
        owner.handler.sendEmptyMessage(0);
    }

    final BookCaseThumbView owner;
}
