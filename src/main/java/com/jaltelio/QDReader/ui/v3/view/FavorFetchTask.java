/*
 * Fetches the user's favor books as JSON and posts them, even when the result is null, to the
 * view's handler as message 1, the only code ScanRecordHandler handles.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONObject;

final class FavorFetchTask implements Runnable {
	FavorFetchTask(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void run() {
		//--获取推荐书籍
		JSONObject json = this.scanView.httpClient.getJson("http://4.if.bookstore.example/BookStoreAPI/GetUserFavorNew.ashx", "UTF-8");
		//--发送给Handler进行页面渲染
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		this.scanView.handler.sendMessage(msg);
	}
	
	private ScanRecordView scanView;
}
