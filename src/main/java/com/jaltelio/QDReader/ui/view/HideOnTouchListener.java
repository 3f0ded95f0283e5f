/*
 * Hides the host's face panel on any touch of the view it is attached to.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener
	implements android.view.View.OnTouchListener
{
	final BookForumView host;

	HideOnTouchListener(BookForumView bookForumView)
	{
		host = bookForumView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		BookForumView.getFacePanel(host).setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}
