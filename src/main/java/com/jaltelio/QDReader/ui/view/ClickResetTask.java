/*
 * Posted by BookDetailClickListener after a read tap. Running it clears the detail view's
 * isLoading flag so the reader can be opened again.
 */
package com.jaltelio.QDReader.ui.view;

final class ClickResetTask implements Runnable {
	final BookDetailClickListener	owner;

	ClickResetTask(BookDetailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.isLoading = false;
	}
}
