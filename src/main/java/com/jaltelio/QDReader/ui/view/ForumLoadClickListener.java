/*
 * Reloads the comment list when the footer is tapped, first setting the footer text to a loading
 * message.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

/**
 * 评论列表重新加载
 */
final class ForumLoadClickListener implements View.OnClickListener
{
	ForumLoadClickListener(BookForumView panel)
	{
		forumPanel = panel;
	}

	public final void onClick(View v)
    {
        forumPanel.footerName.setText("\u52A0\u8F7D\u4E2D...");
        // The footer text is set before refreshData, so it shows the loading message while the
        // reload runs.
        forumPanel.refreshData();
    }
	
	final BookForumView forumPanel; 
}
