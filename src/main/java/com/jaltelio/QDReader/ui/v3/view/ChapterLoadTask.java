/*
 * Runs a VIP chapter purchase and reports back through BuyChapterView's handler. It checks the
 * user id, binds the local book to that user, sends the purchase request, syncs auto-buy with the
 * checkbox and opens the reader. Each path sends exactly one message: what 6 with a text for an
 * early stop, or what 3 carrying the result code in arg1, the purchase type in arg2 and a payload
 * in obj.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONObject;

import com.jaltelio.QDReader.net.ChapterApi;

final class ChapterLoadTask implements Runnable {
	final BuyChapterView host;
	private final String chapterIds;
	private final int type;
	private final int value;

	ChapterLoadTask(BuyChapterView host, String chapterIds, int type, int value) {
		this.host = host;
		this.chapterIds = chapterIds;
		this.type = type;
		this.value = value;
	}

	@Override
	public final void run() {
		ChapterApi api = new ChapterApi(host.activity.application,
				host.activity.bookId);
		long uid = api.getUserId();
		// A zero and a negative user id are reported as two separate what-6 texts, and either one
		// ends the task before any purchase.
		if (uid == 0) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "未登录，请重新登录";
			BuyChapterView.getHandler(host).sendMessage(msg);
			return;
		} else if (uid < 0) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "联网失败，请检查网络";
			BuyChapterView.getHandler(host).sendMessage(msg);
			return;
		}

		// A shelf book (categoryId not -100) with no owner yet is assigned to the current user and
		// saved; a book owned by another user stops the task.
		if ((host.activity.book != null)
				&& (host.activity.book.categoryId != -100)) {
			if (host.activity.book.qdUserId <= 0) {
				host.activity.book.qdUserId = uid;
				host.activity.getDataStore().updateBook(host.activity.book);

			}
			if (host.activity.book.qdUserId != uid) {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = "当前用户与下载用户不匹配，请删除本书后重新下载";
				BuyChapterView.getHandler(host).sendMessage(msg);
				return;
			}
		}

		// 没有传入fisrstChapterId的处理
		if (host.activity.chapterId == 0) {
			// With no chapter id set, the first entry of the comma list is used, for example
			// "12,13" sets chapterId to 12.
			String[] temp = chapterIds.split(",");
			if (temp.length > 0)
				host.activity.chapterId = Integer.parseInt(temp[0]);
		}

		JSONObject result = api.buyVipChapter(
				host.activity.chapterId, type, value, chapterIds);

		// 检查自动订阅的状态，如果变了，就需要修改自动订阅设置
		if ((host.activity.isAutoBuy == 0) && (host.autoBuyCheck.isChecked())) {
			api.setAutoBuy(host.activity.bookId, 1);
		} else if ((host.activity.isAutoBuy == 1)
				&& (!host.autoBuyCheck.isChecked())) {
			api.setAutoBuy(host.activity.bookId, 0);
		}

		Message msg = new Message();
		msg.what = 3;
		if (result == null) {
			msg.arg1 = -1;
			msg.obj = "访问网络失败,请检查网络";
		} else {
			try {
				msg.arg1 = result.getInt("Result");
				msg.arg2 = type;
				// A non-negative Result carries a payload by type. Type 2 passes value itself;
				// type 3 passes the current chapter id followed by each listed id not already
				// present, for example chapterId 12 with "12,13,14" gives [12, 13, 14]. Any other
				// type leaves obj null.
				if (msg.arg1 >= 0) {
					ArrayList<Integer> al = new ArrayList<Integer>();
					al.add(host.activity.chapterId);
					if (type == 2) {
						msg.obj = value;
					} else if (type == 3) {
						if ((chapterIds != null)
								&& (chapterIds.length() > 0)) {
							String[] temp = chapterIds.split(",");
							for (String t : temp) {
								Integer tt = Integer.valueOf(t);
								if (!al.contains(tt)) {
									al.add(tt);
								}
							}
						}
						msg.obj = al;
					}
				} else {
					msg.obj = result.getString("Message");
				}

				Integer selectId = null;
				// The reader is opened at the first listed chapter, or at its default position,
				// whether the Result is negative or not.
				if ((chapterIds != null) && (chapterIds.length() > 0)) {
					if (chapterIds.contains(",")) {
						selectId = Integer.valueOf(chapterIds.split(",")[0]);
					} else {
						selectId = Integer.valueOf(chapterIds);
					}
					host.activity.openReaderAt(selectId.intValue());
				} else
					host.activity.openReader();
			} catch (Exception e) {
				e.printStackTrace();
				msg.arg1 = -1;
				msg.obj = "访问网络失败,请检查网络";
			}
		}

		BuyChapterView.getHandler(host).sendMessage(msg);
	}
}
