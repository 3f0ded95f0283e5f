/*
 * Sends one vote for a comment with the given vote type and section id. It then posts code 3 to
 * host.handler with the same comment object, the server's Result as arg1 and the vote type as
 * arg2.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class VoteRunnable
	implements Runnable
{
	private final JSONObject comment;

	private final int sectionId;

	private final int voteType;

	final BookForumView host;

	VoteRunnable(BookForumView bookForumView, JSONObject comment, int voteType, int sectionId)
	{
		host = bookForumView;
		this.comment = comment;
		this.voteType = voteType;
		this.sectionId = sectionId;
	}

	@Override
	public final void run()
	{
		int result;
		// optInt gives 0 when the comment has no Id field.
		int commentId = comment.optInt("Id");
		JSONObject response = host.forumApi.voteComment(commentId, voteType, sectionId);
		result = response.optInt("Result");
		Message message = new Message();
		message.what = 3;
		// Passing the original object lets the handler change its VoteYes, VoteAgainst and isVote
		// fields in place.
		message.obj = comment;
		message.arg1 = result;
		message.arg2 = voteType;
		
		host.handler.sendMessage(message);
	}
}
