/*
 * Toggles the forum input between the soft keyboard and the emoticon panel. The emoticon button's
 * tag holds the drawable id of its current icon and serves as the state flag, so the tag must
 * already hold an Integer. The keyboard branch reuses the InputMethodManager that the emoticon
 * branch stored on the panel.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 信息表情触发控件监听
 */
final class EmoticonToggleListener implements View.OnClickListener
{
	EmoticonToggleListener(BookForumView ctx)
	{
		forumPanel = ctx;
	}

	public final void onClick(View v)
    {
        // Emoticon icon showing: hide the keyboard, switch the icon and tag to keyboard, and make
        // the face panel VISIBLE (0). A tag matching neither drawable does nothing.
        if (((Integer)BookForumView.getEmoticonButton(forumPanel).getTag()).intValue() == R.drawable.biaoqing)
        {
            // The manager is stored on the panel here because the keyboard branch below reads it
            // back instead of fetching it again.
            BookForumView.setInputMethodManager(forumPanel, (InputMethodManager)forumPanel.baseActivity.getSystemService("input_method"));
            BookForumView.getInputMethodManager(forumPanel).hideSoftInputFromWindow(forumPanel.inputEdit.getWindowToken(), 0);
            BookForumView.getEmoticonButton(forumPanel).setImageResource(R.drawable.keyboard);
            BookForumView.getEmoticonButton(forumPanel).setTag(Integer.valueOf(R.drawable.keyboard));
            BookForumView.getFacePanel(forumPanel).setVisibility(0);
        } else
        if (((Integer)BookForumView.getEmoticonButton(forumPanel).getTag()).intValue() == R.drawable.keyboard)
        {
            // Face panel goes GONE (8), and the icon and tag go back to biaoqing. toggleSoftInput
            // with HIDE_NOT_ALWAYS (2) then brings the keyboard back.
            BookForumView.getFacePanel(forumPanel).setVisibility(8);
            BookForumView.getEmoticonButton(forumPanel).setImageResource(R.drawable.biaoqing);
            BookForumView.getEmoticonButton(forumPanel).setTag(Integer.valueOf(R.drawable.biaoqing));
            BookForumView.getInputMethodManager(forumPanel).toggleSoftInput(0, 2);
        }
    }

    final BookForumView forumPanel;
}
