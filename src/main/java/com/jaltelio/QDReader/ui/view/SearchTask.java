/*
 * Runs a book search and hands the matches back to the UI thread's handler. It loads the full book
 * list into categoryView.allBooks once, filters it by the keyword, and posts the results to
 * categoryView.handler as message 15 with arg1 0. MessageHandler then gives that list to the
 * current tab.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;

/**
 * 搜索任务，在读书目录中匹配关键字。
 */
final class SearchTask implements Runnable {
    final BooksCategoryView categoryView;
    private final String keyword;

    SearchTask(final BooksCategoryView category, final String kw) {
        this.categoryView = category;
        this.keyword = kw;
    }

    @Override
    public final void run() {
        ArrayList<BookRecord> results = new ArrayList<BookRecord>();

        synchronized (BaseApplication.lock) {
            // 书籍列表只在首次搜索时加载
            if (this.categoryView.allBooks == null) {
                this.categoryView.allBooks = this.categoryView.activity.getDataStore().queryBooks(this.categoryView.displayScreen == 0, null, this.categoryView.activity.application.getQdUserId());
            }
        }

        // If loading returned null, no message is sent and the tab keeps what it showed.
        if (categoryView.allBooks != null) {
            // Keywords containing Chinese are matched against book names directly. Others, such as
            // a Latin keyword, are matched against each name converted by CookieUtil.toPinyin.
            // Both branches lowercase the keyword first.
            if (CookieUtil.hasChinese(this.keyword.toLowerCase())) {
                for (BookRecord bookRecord : (ArrayList<BookRecord>) this.categoryView.allBooks) {
                    if (bookRecord.bookName.indexOf(this.keyword.toLowerCase()) >= 0) {
                        results.add(bookRecord);
                    }
                }
            } else {
                for (BookRecord bookRecord : (ArrayList<BookRecord>) this.categoryView.allBooks) {
                    String pinyin = CookieUtil.toPinyin(bookRecord.bookName);
                    if (pinyin.indexOf(this.keyword.toLowerCase()) >= 0) {
                        results.add(bookRecord);
                    }
                }
            }

            String logText = "搜的关键字:" + this.keyword + ",搜到的结果:" + results.size();

            Message message = new Message();
            message.what = 15;
            message.arg1 = 0;
            message.obj = results;
            this.categoryView.handler.sendMessage(message);
        }
    }
}
