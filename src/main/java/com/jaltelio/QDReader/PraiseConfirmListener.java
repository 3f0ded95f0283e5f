/*
 * Positive-button handler of the offline-praise confirmation dialog. It starts a
 * BatchAddPraiseTask in the background over the manager's praises list, which loadPraises filled.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

final class PraiseConfirmListener implements DialogInterface.OnClickListener {
	final PraiseConfirmTask task;

	PraiseConfirmListener(PraiseConfirmTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.task.manager.activity.runInBackground(new BatchAddPraiseTask(this.task.manager, this.task.manager.praises));
	}
}
