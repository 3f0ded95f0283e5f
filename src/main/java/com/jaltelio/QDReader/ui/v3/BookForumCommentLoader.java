/*
 * Background task that fetches one page of replies to a forum comment over HTTP and hands the
 * parsed JSON to the detail screen's handler. It reads the review id, page number and last-post
 * marker from the detail object. It stores the parsed response back in that object's commentData
 * field before it posts message 1.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BookForumCommentLoader implements Runnable {
    final BookForumCommentDetail detail;

BookForumCommentLoader(BookForumCommentDetail detail) {
this.detail = detail;
}

public final void run() {

		String url = "http://4.if.novel-service.example/api/GetReviewReply.ashx?ReviewId=" + detail.commentJson.optInt("Id") + "&PageIndex=" + detail.pageNo + "&LastPostId=" + detail.timestamp;
		String datas = NetworkUtil.httpGet(detail.self, url);
		
		// A null response posts nothing, so the screen gets no message at all.
		if (datas != null) {
			try {
				detail.commentData = new JSONObject(datas);
				int Result = detail.commentData.optInt("Result");
				// Only Result 0 is forwarded. Other results and parse errors are dropped, though
				// commentData still keeps any object that parsed.
				if (Result == 0) {
					Message trithReply = new Message();
					trithReply.what = 1;
					trithReply.obj = detail.commentData;
					detail.handler.sendMessage(trithReply);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
}

}
