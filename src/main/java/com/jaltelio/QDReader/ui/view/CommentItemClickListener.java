/*
 * Opens BookForumCommentDetail for a tapped review. It passes the JSON of the entry at that
 * position in host.comments as the string extra "comment".
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.ui.v3.BookForumCommentDetail;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentItemClickListener implements AdapterView.OnItemClickListener
{
	final BookForumView host;

	CommentItemClickListener(BookForumView host)
	{
		this.host = host;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Taps before the first load, or while a reload after posting has set comments to null, do
		// nothing.
		if(host.comments==null){
			return;
		}
		try {
			// position is used directly as the index into host.comments; an index past its end
			// throws JSONException, which is only logged.
			JSONObject comment = host.comments.getJSONObject(position);
			Intent intent = new Intent(host.activity, BookForumCommentDetail.class);
			intent.putExtra("comment", comment.toString());
			host.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
