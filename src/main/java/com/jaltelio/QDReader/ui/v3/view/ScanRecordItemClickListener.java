package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jaltelio.QDReader.model.BookRecord;

final class ScanRecordItemClickListener implements OnItemClickListener {
	ScanRecordItemClickListener(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int bookId = 0;
		if (scanView.loadState == 1) {
			int realPosition = position - this.scanView.listView.getHeaderViewsCount();
			bookId = ((BookRecord) this.scanView.records.get(realPosition)).qdBookId;
			if (bookId > 0)
				scanView.openBookDetail(bookId);
			this.scanView.activity.trackCmfu("ScanRecord", "", String.valueOf(realPosition), "GetBook", String.valueOf(bookId), this.scanView.activity.userInfo.accountName);
			
		}
		else {
			int realPosition = position - this.scanView.listView.getHeaderViewsCount();
			try {
				bookId = this.scanView.favorBooks.getJSONObject(realPosition).getInt("BookId");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bookId > 0)
				scanView.openBookDetail(bookId);
			
			this.scanView.activity.trackCmfu("Recommend", "", String.valueOf(realPosition), "GetBook", String.valueOf(bookId), this.scanView.activity.userInfo.accountName);
		}
	}
	
	private ScanRecordView scanView;
}
