/*
 * Opens the comment input: hides the first forum layout, shows the second, focuses the edit box
 * and raises the soft keyboard.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 展开评论输入区域并弹出软键盘
 */
final class ForumInputOpener implements View.OnClickListener
{    
	ForumInputOpener(BookForumView ctx, InputMethodManager im)
	{
		forumPanel = ctx;
		inputMethodManager = im;
	}
	
    public final void onClick(View v)
    {
        View view1 = forumPanel.findViewById(R.id.showbook_forum_layout1);
        view1.setVisibility(8);
        view1 = forumPanel.findViewById(R.id.showbook_forum_layout2);
        view1.setVisibility(0);
        // Focus is requested first so the keyboard attaches to the edit box. SHOW_FORCED (2) keeps
        // the keyboard up until it is hidden explicitly.
        forumPanel.inputEdit.requestFocus();
        inputMethodManager.showSoftInput(forumPanel.inputEdit, 2);
    }

    final BookForumView forumPanel;
    private final InputMethodManager inputMethodManager;    
}
