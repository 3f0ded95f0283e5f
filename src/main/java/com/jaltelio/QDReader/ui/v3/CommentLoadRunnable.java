/*
 * Calls the presenter's getReviewReplies with the comment's Id, the current pageNo and timestamp,
 * then posts the returned object to detail.handler as message 2 so it is handled on that handler's
 * thread.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONObject;

final class CommentLoadRunnable implements Runnable
{
    CommentLoadRunnable(BookForumCommentDetail bookforumcommentdetail)
    {
        detail = bookforumcommentdetail;
    }

    @Override
    public final void run()
    {
        JSONObject jsonobject = detail.presenter.getReviewReplies(detail.commentJson.optInt("Id"), detail.pageNo, detail.timestamp);
        Message message = new Message();
        message.what = 2;
        message.obj = jsonobject;
        detail.handler.sendMessage(message);
    }

    final BookForumCommentDetail detail;
}
