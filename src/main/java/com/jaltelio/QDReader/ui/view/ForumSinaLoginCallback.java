package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.LoginCallback;

final class ForumSinaLoginCallback
	implements LoginCallback
{
	final BookForumView host;

	ForumSinaLoginCallback(BookForumView bookForumView)
	{
		this.host = bookForumView;
	}

	@Override
	public final void onSuccess()
	{
		host.setSinaLoggedIn();
	}
}
