package com.jaltelio.QDReader.ui.GroupActivity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BooksViewHandler extends Handler
{
    final BooksViewActivity activity;

    BooksViewHandler(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                return;

            case 0:
                this.activity.loadBooks();
                return;

            case 1:
                break;
        }
        String message2 = (String)message.obj;
        if (message2 == null)
        {
            Toast.makeText(this.activity, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0).show();
            return;
        } else
        {
            Toast.makeText(this.activity, message2, 0).show();
            return;
        }
    }
}
