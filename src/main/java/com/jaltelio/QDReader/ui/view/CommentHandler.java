/*
 * Applies, on the handler's thread, the results that the forum runnables post to host.handler,
 * dispatching on msg.what. Code 1 merges a page of reviews into host.comments and refreshes the
 * list. Code 2 reacts to posting a comment, 3 updates one comment's vote fields in place, and -1
 * dismisses the progress dialog and shows a fixed toast. After a successful post it clears the
 * list state and schedules a reload two seconds later.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.util.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentHandler extends Handler
{
	final BookForumView host;

	CommentHandler(BookForumView host)
	{
		this.host = host;
	}

	static BookForumView getHost(CommentHandler handler)
	{
		return handler.host;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -1:
			if ((host.activity.progressDialog != null) && (host.activity.progressDialog.isShowing()))
				DialogUtil.dismissDialog(host.activity.progressDialog);
			Toast.makeText(host.activity, "\u8be5\u4e66\u6682\u4e0d\u652f\u6301\u8bc4\u8bba", 1).show();
			return;
		case 1:
			
			host.loadingLayout.setVisibility(View.GONE);
			host.forumList.setVisibility(View.VISIBLE);

			if (host.footerName != null)
				host.footerName.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
			JSONObject data = (JSONObject)msg.obj;

			try
			{
				// An arg1 of 3 comes from LoadMoreListener's refresh and starts a new array. Any
				// other load appends, so pages of 30 and then 12 entries leave 42.
				if ((host.comments == null) || (msg.arg1 == 3))
					host.comments = new JSONArray();
					
				// A null payload or a Result other than 0 falls through to the failure toast
				// below. A JSON error in the payload lands in the catch and shows the same toast.
				if ((data != null) && (data.getInt("Result") == 0)) {
					
					for (int j = 0; j < data.getJSONArray("Data").length(); ++j) {
						host.comments.put(data.getJSONArray("Data").getJSONObject(j));
					}
					
					// A page with fewer than 30 entries hides footerLayout.
					if (data.getJSONArray("Data").length() < 30) {
						host.footerLayout.setVisibility(View.GONE);
					}
					
					host.refreshAdapter();
					return;
					
				}
				
				Toast.makeText(host.activity, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1).show();
			
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(host.activity, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 1).show();

			}
			return;

		case 2:
			
			if ((host.activity.progressDialog != null) && (host.activity.progressDialog.isShowing()))
				DialogUtil.dismissDialog(host.activity.progressDialog);
			try
			{
				JSONObject result = (JSONObject)msg.obj;
				if(result.getInt("Result") == 0){
					host.activity.toastHelper.showToast(host.activity, "\u53d1\u8868\u8bc4\u8bba\u6210\u529f", Toast.LENGTH_SHORT);
					host.inputEdit.setText("");
					// Resetting pageIndex and nulling comments make the delayed load build a fresh
					// array from page 1 instead of appending to the old one.
					host.pageIndex = 1;
					host.comments = null;
					host.loadingLayout.setVisibility(View.VISIBLE);
					host.forumList.setVisibility(View.GONE);
					host.handler.postDelayed(new ReloadRunnable2(this), 2000);
				}else{
					// A Result of -2 sends the user to the login check; any other non-zero code
					// shows the server's Message text.
					if(result.getInt("Result") == -2){
						host.activity.checkLogin();
					}else{
						host.activity.toastHelper.showToast(host.activity, result.getString("Message"), Toast.LENGTH_SHORT);
					}
				}
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return;
			}

		case 3:
			
			JSONObject comment = (JSONObject)msg.obj;
			int voteResult = msg.arg1;
			int voteType = msg.arg2;
			if (voteResult == 0) {
				
				Toast.makeText(host.activity, "\u6295\u7968\u6210\u529f", 1).show();
				if (voteType == 0) {
					try {
						// optInt yields 0 when the key is absent, so a first vote sets VoteYes to
						// 1, and a count of 4 becomes 5.
						comment.put("VoteYes", 1 + comment.optInt("VoteYes"));
						comment.put("isVote", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					host.commentAdapter.notifyDataSetChanged();
					return;
				}
				
				try
				{
					// Any voteType other than 0 counts against, and isVote is not touched on this
					// path.
					comment.put("VoteAgainst", 1 + comment.optInt("VoteAgainst"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				host.commentAdapter.notifyDataSetChanged();
				return;
				
			}

			// 投票失败时给评论加上 isVote=false
			try
			{
				comment.put("isVote", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (voteResult == -2)
			{
				host.activity.checkLogin();
				return;
			}
			
			Toast.makeText(host.activity, "\u6295\u7968\u5931\u8d25", 1).show();
			return;

		}
	}
}
