/*
 * Submits a new comment for host.bookId with the given title and content. It also sends the two
 * login flags read from the host and the chapter id from the activity's intent, then reports the
 * outcome to host.handler.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class PostCommentRunnable
	implements Runnable
{
	private final String content;

	private final String title;
	final BookForumView host;

	PostCommentRunnable(BookForumView bookForumView, String title, String content)
	{
		host = bookForumView;
		this.content = content;
		this.title = title;
	}

	@Override
	public final void run()
	{
		// Stays 0 when the intent carries no chapterId extra.
		int chapterId = 0;
		if(host.activity.getIntent().hasExtra("chapterId")){//增加评论时所在章节的下标
			chapterId = host.activity.getIntent().getIntExtra("chapterId", 0);
		}
		JSONObject result = host.forumApi.addReview(host.bookId, title, content, BookForumView.getSinaLoggedIn(host), BookForumView.getTencentLoggedIn(host), chapterId);
		Message message = new Message();
		// Only a null result for a bookId above 50000000 produces code -1. Every other result,
		// null or not, goes out as code 2.
		if ((result == null) && (host.bookId > 50000000))
		{
			//该书暂不支持评论
			message.what = -1;
			message.obj = result;
			
		}else{
			message.what = 2;
			message.obj = result;
		}
		host.handler.sendMessage(message);
	}
}
