/*
 * On click, hides showbook_forum_layout1, shows showbook_forum_layout2, focuses host.inputEdit and
 * asks the input method to show the soft keyboard for it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader_C1000616.R;

final class InputOpenClickListener implements View.OnClickListener
{
	private final InputMethodManager inputManager;
	final BookForumView host;

	InputOpenClickListener(BookForumView host, InputMethodManager inputMethodManager)
	{
		this.host = host;
		inputManager = inputMethodManager;
	}

	@Override
	public final void onClick(View view)
	{
		host.findViewById(R.id.showbook_forum_layout1).setVisibility(View.GONE);
		host.findViewById(R.id.showbook_forum_layout2).setVisibility(View.VISIBLE);
		host.inputEdit.requestFocus();
		// Flag 2 is InputMethodManager.SHOW_FORCED. Focus is requested first because showSoftInput
		// acts on the focused view.
		inputManager.showSoftInput(host.inputEdit, 2);
	}
}
