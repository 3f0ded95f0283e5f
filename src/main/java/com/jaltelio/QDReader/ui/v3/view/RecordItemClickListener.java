/*
 * Reads the list position from the tapped row's tag and asks ScanRecordView to show that item's
 * action menu.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.View.OnClickListener;

final class RecordItemClickListener implements OnClickListener {
	RecordItemClickListener(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void onClick(View v) {
		int pos = Integer.valueOf(v.getTag().toString());
		scanView.showItemMenu(v, pos);
	}
	
	private ScanRecordView scanView;
}
