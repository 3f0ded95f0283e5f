package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.auth.LoginListener;

final class LoginCallback
	implements LoginListener
{
	final BookForumView host;

	LoginCallback(BookForumView bookForumView)
	{
		this.host = bookForumView;
	}

	@Override
	public final void onLogin()
	{
		host.shareToSina();
	}
}
