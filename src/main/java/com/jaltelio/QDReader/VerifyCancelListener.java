package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.ProgressStats;

final class VerifyCancelListener implements DialogInterface.OnClickListener {
	final PraiseConfirmTask task;

	VerifyCancelListener(PraiseConfirmTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PraiseManager manager = task.manager;
		String[] chapterIds = new String[manager.praises.size()];
		for (int i = 0; i < chapterIds.length; i++) {
			chapterIds[i] = String.valueOf(((ProgressStats) manager.praises.get(i)).startTime);
		}
		manager.dataStore.deletePraises(manager.activity.bookInfo.bookId, chapterIds, manager.activity.application.getQdUserId());
	}
}
