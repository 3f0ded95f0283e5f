/*
 * Runnable posted by BuyChapterView.showMessage that shows a single-button message dialog, unless
 * the activity is finishing, whose confirm button hands this runnable to FinishActivityListener.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;

final class ShowMessageRunnable implements Runnable {	
	final BuyChapterView view;
	private final String message;
	
	ShowMessageRunnable(BuyChapterView view, String message) {
		this.view = view;
		this.message = message;
	}
	
	static BuyChapterView getView(ShowMessageRunnable runnable) {
		return runnable.view;
	}
	
	@Override
	public final void run() {
		// Showing a dialog on a finishing activity is skipped, since the check is repeated here at
		// run time after posting.
		if (this.view.activity.isFinishing())
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.view.activity);
		builder.setMessage(this.message);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new FinishActivityListener(this));
		builder.show();
	}
}
