package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ChapterApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class RentSubmitTask implements Runnable {
    RentSubmitTask(RentUnitView panel, String bookId) {
        this.panel = panel;
        this.bookId = bookId;
        this.mode = 2;
    }

    @Override
    public final void run() {
        ChapterApi api = new ChapterApi(this.panel.activity.application, this.panel.activity.bookId);
        long userId = api.getLoginUserId();
        Message message;
        if (userId == 0L) {
            message = new Message();
            message.what = 3;
            message.arg1 = -1;
            message.obj = "未登录，请重新登录";
            RentUnitView.getHandler(this.panel).sendMessage(message);
        } else if (userId < 0L) {
            message = new Message();
            message.what = 3;
            message.arg1 = -1;
            message.obj = "联网失败，请检查网络";
            RentUnitView.getHandler(this.panel).sendMessage(message);
        } else {
            // the local download must belong to the logged-in user
            if (this.panel.activity.book != null && this.panel.activity.book.categoryId != -100) {
                if (this.panel.activity.book.qdUserId <= 0L) {
                    this.panel.activity.book.qdUserId = userId;
                    this.panel.activity.getDataStore().updateBook(this.panel.activity.book);
                }

                if (this.panel.activity.book.qdUserId != userId) {
                    message = new Message();
                    message.what = 3;
                    message.arg1 = -1;
                    message.obj = "当前用户与下载用户不匹配，请删除本书后重新下载";
                    RentUnitView.getHandler(this.panel).sendMessage(message);
                    return;
                }
            }

            int currentBookId = this.panel.activity.bookId;
            JSONObject response = api.buyUnit(this.bookId, 1, this.mode);
            byte messageWhat = 3;
            Object result;
            if (response == null) {
                message = new Message();
                message.what = 3;
                message.arg1 = -1;
                message.obj = "访问网络失败,请检查网络";
                RentUnitView.getHandler(this.panel).sendMessage(message);
            } else {
                try {
                    Message reply = new Message();
                    reply.what = messageWhat;
                    reply.arg1 = response.getInt("Result");
                    if (reply.arg1 >= 0) {
                        ArrayList chapters = new ArrayList();
                        JSONArray dataArray = response.getJSONArray("Data");
                        int dataIndex = 0;

                        entries:
                        while (true) {
                            if (dataIndex >= dataArray.length()) {
                                reply.obj = chapters;
                                break;
                            }

                            JSONObject entry = dataArray.getJSONObject(dataIndex);
                            JSONArray chapterIds = entry.getJSONArray("ChapterIds");
                            int chapterIndex = 0;

                            while (true) {
                                if (chapterIndex >= chapterIds.length()) {
                                    long expiredTime = entry.optLong("ExpiredTime");
                                    if (this.panel.activity.book.lastRentExpiredTime != expiredTime && expiredTime != 0L) {
                                        this.panel.activity.book.lastRentExpiredTime = expiredTime;
                                        this.panel.activity.getDataStore().updateBook(this.panel.activity.book);
                                    }
                                    ++dataIndex;
                                    continue entries;
                                }

                                int chapterId = chapterIds.optInt(chapterIndex, 0);
                                ChapterItem item = new ChapterItem();
                                item.chapterId = chapterId;
                                item.isDownloaded = 0;
                                item.isVip = 1;
                                chapters.add(item);
                                ++chapterIndex;
                            }
                        }
                    } else {
                        result = response.getString("Message");
                        reply.obj = result;
                    }

                    result = reply;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new Message();
                    ((Message) result).what = 3;
                    ((Message) result).arg1 = -1;
                    ((Message) result).obj = "访问网络失败,请检查网络";
                }

                RentUnitView.getHandler(this.panel).sendMessage((Message) result);
            }
        }

    }

    private final String bookId;
    private final int mode;
    final RentUnitView panel;
}
