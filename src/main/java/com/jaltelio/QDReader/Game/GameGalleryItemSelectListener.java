package com.jaltelio.QDReader.Game;

import android.view.View;
import android.widget.AdapterView;

final class GameGalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
	final QDGameViewManage manage;

	GameGalleryItemSelectListener(QDGameViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		QDGameViewManage.updateDots(position, QDGameViewManage.getDotViews(this.manage));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
