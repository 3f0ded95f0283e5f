package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.Game.model.GameViewHolder;
import com.jaltelio.QDReader.Game.service.DownloadManager;

/**
 * 全部更新
 */
final class UpdateAllClickListener implements View.OnClickListener {
	final QDMyGameViewManage manage;

	UpdateAllClickListener(QDMyGameViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(View view) {
		if (!DownloadLock.canDownload(QDMyGameViewManage.getContext(this.manage))) {
			QDMyGameViewManage.showMobileDataDialogAccess(this.manage);
			return;
		}
		for (int i = 0; i < this.manage.updateHolders.size(); i++) {
			QDMyGameViewManage.setDownloadState(this.manage, i, 1);
			((GameViewHolder) this.manage.updateHolders.get(i)).button.setText("等待中");
		}
		DownloadManager.getInstance().setRunning(false);
	}
}
