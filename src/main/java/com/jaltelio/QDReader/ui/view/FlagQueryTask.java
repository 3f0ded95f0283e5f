/*
 * Calls the owner's shareHelper.downloadBookShareImage for the selected book ids. The boolean
 * result is sent to the owner's handler as message what 16.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

final class FlagQueryTask implements Runnable {
    FlagQueryTask(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    @Override
    public final void run() {
        boolean v = FlagQueryTask.this.owner.shareHelper.downloadBookShareImage(FlagQueryTask.this.owner.selectedBookIds);
        String str = "flag--->>" + v;
        Message message = new Message();
        message.what = 16;
        // The result is boxed into obj, so the receiver reads it as a Boolean from the message.
        message.obj = Boolean.valueOf(v);
        FlagQueryTask.this.owner.handler.sendMessage(message);
    }
}
