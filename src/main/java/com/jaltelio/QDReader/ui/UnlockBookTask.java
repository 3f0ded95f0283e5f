/*
 * Unlocks one book in the background through `VoteLogLoader.unlockBook`. A response with a Data
 * object is stored into the book through `BookShelfHelper.updateBookFromJson`. Either way it posts
 * a message with `what` 2 and `arg2` set to the book id, with `arg1` 0 on success or -1 on
 * failure.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.net.VoteLogLoader;

import org.json.JSONObject;

final class UnlockBookTask
    implements Runnable
{
    UnlockBookTask(BaseActivity baseactivity, int i)
    {
        activity = baseactivity;
        bookId = i;
    }

    @Override
    public final void run()
    {
        JSONObject jsonobject = (new VoteLogLoader(activity)).unlockBook(bookId);
        Message message = new Message();
        message.what = 2;
        // A null response and a response without Data both count as failure, and the stored book
        // is left unchanged.
        if(jsonobject == null || jsonobject.optJSONObject("Data") == null)
        {
            message.arg1 = -1;
            message.arg2 = bookId;
            activity.messageHandler.sendMessage(message);
            return;
        } else
        {
            // The book is updated before the message is sent, so the handler already sees the
            // stored data.
            BookShelfHelper.updateBookFromJson(bookId, jsonobject.optJSONObject("Data"), activity.application, true);
            message.arg1 = 0;
            message.arg2 = bookId;
            activity.messageHandler.sendMessage(message);
            return;
        }
    }

    private final int bookId;
    final BaseActivity activity;
}
