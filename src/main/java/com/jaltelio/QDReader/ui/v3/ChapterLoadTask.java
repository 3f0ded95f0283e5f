/*
 * Buys a rent unit for a book through ChapterApi and reports back through the rent activity's
 * handler. Checks that fail before the purchase send what 3 with arg1 -1 and a text. The purchase
 * itself answers as what 2: arg1 holds the server Result or -1, and obj holds either a ChapterItem
 * list or a message. Along the way it saves the book record's user id and rent expiry.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.model.ChapterItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChapterLoadTask implements Runnable {
	final RentMonthActivity rentActivity;
	private final String bookId;
	private final int unitType;

	ChapterLoadTask(RentMonthActivity activity, String s, int i) {
		rentActivity = activity;
		bookId = s;
		unitType = i;
	}

	@Override
	public final void run() {
		ChapterApi chapterApi = new ChapterApi(rentActivity.application,
				rentActivity.qdBookId);
		// Zero means no logged-in user and a negative value means a network failure; only a
		// positive id goes on to the purchase.
		long l = chapterApi.getUserId();
		if (l == 0L) {
			Message message = new Message();
			message.what = 3;
			message.arg1 = -1;
			message.obj = "未登录，请重新登录";
			RentMonthActivity.getHandler(rentActivity).sendMessage(message);
		} else if (l < 0L) {
			Message message1 = new Message();
			message1.what = 3;
			message1.arg1 = -1;
			message1.obj = "联网失败，请检查网络";
			RentMonthActivity.getHandler(rentActivity).sendMessage(
					message1);
		} else {
			// A record with no user yet is bound to the current one and saved, so the match check
			// below then passes.
			if (rentActivity.bookRecord.qdUserId <= 0L) {
				rentActivity.bookRecord.qdUserId = l;
				rentActivity.getDataStore().updateBook(
						rentActivity.bookRecord);
			}
			if (rentActivity.bookRecord.qdUserId != l) {
				Message message3 = new Message();
				message3.what = 3;
				message3.arg1 = -1;
				message3.obj = "当前用户与下载用户不匹配，请删除本书后重新下载";
				RentMonthActivity.getHandler(rentActivity).sendMessage(message3);
			} else {
				int i = rentActivity.qdBookId;
				// The Data array is read only when Result is zero or more; a missing key or wrong
				// type throws and falls to the catch, which reports -1.
				JSONObject jsonObject = chapterApi.buyUnit(bookId, 1, unitType);
				Message message2 = new Message();
				message2.what = 2;
				if (jsonObject == null) {
					message2.arg1 = -1;
					message2.obj = "访问网络失败,请检查网络";
				} else {
					try {
						int j = jsonObject.getInt("Result");
						message2.arg1 = j;
						if (j >= 0) {
							ArrayList<ChapterItem> list = new ArrayList<ChapterItem>();
							JSONArray dataArray = jsonObject.getJSONArray("Data");
							String s = "选择的unit的数据:" + dataArray;
							for (int k = 0; k < dataArray.length(); k++) {
								JSONObject unitObject = dataArray.getJSONObject(k);
								JSONArray chapterIds = unitObject
										.getJSONArray("ChapterIds");
								// Each id becomes a VIP, not-downloaded item; a non-numeric entry
								// gives id 0.
								for (int i1 = 0; i1 < chapterIds.length(); i1++) {
									int chapterId = chapterIds.optInt(i1, 0);
									ChapterItem chapterItem = new ChapterItem();
									chapterItem.chapterId = chapterId;
									chapterItem.isDownloaded = 0;
									chapterItem.isVip = 1;
									list.add(chapterItem);
								}

								// A zero or unchanged expiry is not saved; across several units
								// each differing non-zero value is saved in turn, so 500 then 0
								// keeps 500, while 500 then 600 ends at 600.
								long expiredTime = unitObject.optLong("ExpiredTime");
								if (rentActivity.bookRecord.lastRentExpiredTime
										!= expiredTime
										&& expiredTime != 0L) {
									rentActivity.bookRecord.lastRentExpiredTime
											= expiredTime;
									rentActivity
											.getDataStore().updateBook(
													rentActivity.bookRecord);
								}
							}
							message2.obj = list;
						} else {
							message2.obj = jsonObject.getString("Message");
						}
					} catch (Exception exception) {
						exception.printStackTrace();
						message2.arg1 = -1;
						message2.obj = "访问网络失败,请检查网络";
					}
				}
				RentMonthActivity.getHandler(rentActivity).sendMessage(message2);
			}
		}
	}
}
