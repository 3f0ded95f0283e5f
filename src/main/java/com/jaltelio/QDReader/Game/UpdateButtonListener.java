package com.jaltelio.QDReader.Game;

import android.view.View;

final class UpdateButtonListener implements View.OnClickListener {
	final QDMyGameViewManage manage;

	UpdateButtonListener(QDMyGameViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(View view) {
		QDMyGameViewManage.handleUpdateClick(this.manage, view);
	}
}
