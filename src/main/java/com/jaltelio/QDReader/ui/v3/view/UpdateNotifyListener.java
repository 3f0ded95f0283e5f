package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CompoundButton;

import com.jaltelio.QDReader_C1000616.R;

final class UpdateNotifyListener implements CompoundButton.OnCheckedChangeListener {
	final BuyChapterView owner;

	UpdateNotifyListener(BuyChapterView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button.getId() == R.id.buychapter_main_updatenotify) {
			owner.toggleUpdateNotify();
		} else {
			owner.activity.getDataStore().setAutoBuyFlag(owner.activity.bookId, isChecked ? 1 : 0);
		}
	}
}
