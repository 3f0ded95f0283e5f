/*
 * Touch listener for a BookListView that never consumes the event, so the touched view still gets
 * normal scrolling and clicks.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class RecommendTouchListener implements android.view.View.OnTouchListener 
{	
	
	RecommendTouchListener(BookListView view) 
	{
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		if (BookListView.getPresenter(this.view) != null) {
			BookListView.getPresenter(this.view);
		}
		// Returning false lets the event continue to the view's own handling.
		return false;
	}
	
	final BookListView view;
}
