/*
 * Forwards every click on its view to BookForumView.postComment for the host, with no checks of
 * its own.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ForumPanelClickListener
	implements android.view.View.OnClickListener
{
	final BookForumView host;

	ForumPanelClickListener(BookForumView bookForumView)
	{
		this.host = bookForumView;
	}

	@Override
	public final void onClick(View view){
		BookForumView.postComment(host);
	}
}
