package com.jaltelio.QDReader.Game;

import com.jaltelio.QDReader.ui.BooleanCallback;

final class LoginRefreshListener implements BooleanCallback {
	final QDMyGameViewManage manage;

	LoginRefreshListener(QDMyGameViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onResult(boolean result) {
		this.manage.loadData();
	}
}
