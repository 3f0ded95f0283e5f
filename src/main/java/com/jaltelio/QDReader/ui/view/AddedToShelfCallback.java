/*
 * Listener that reacts only to confirm: once the owner's book info is loaded, the owner's
 * add-to-bookcase button gets the "added" label, the grey background drawable and the grey text
 * color, and stops taking clicks. Cancel changes nothing.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.ConfirmActionListener;
import com.jaltelio.QDReader_C1000616.R;

final class AddedToShelfCallback implements ConfirmActionListener {
	final BookDetailView	owner;

	AddedToShelfCallback(BookDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onConfirm() {
		// With no book info loaded, the button keeps its look and stays clickable.
		if (this.owner.bookInfo != null) {
			this.owner.addToBookcaseButton.setText("已加入书架");
			this.owner.addToBookcaseButton.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(
					R.drawable.showbook_main_addedbookcase_btn_grey_bg));
			this.owner.addToBookcaseButton.setTextColor(this.owner.activity.getResources().getColor(
					R.color.showbook_main_unselected_btn_grey));
			this.owner.addToBookcaseButton.setClickable(false);
		}
	}
}
