/*
 * Hides the emoticon face panel by setting it GONE (8) when its close control is tapped.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

/**
 * 内容表情面板关闭事件
 */
final class ForumPanelCloser implements View.OnClickListener
{
	ForumPanelCloser(BookForumView ctx)
	{
		forumPanel = ctx;
	}

    public final void onClick(View v)
    {
        BookForumView.getFacePanel(forumPanel).setVisibility(8);
    }

    final BookForumView forumPanel;
}
