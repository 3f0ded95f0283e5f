/*
 * Filters the owner's books by a keyword in the background and posts the matches to the owner's
 * handler as message what 15. The full list is loaded into the owner's pendingBooks on first use
 * and reused after that. Keywords with Chinese characters are matched against book names directly,
 * and other keywords against the names' pinyin forms.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.util.CookieUtil;

import java.util.ArrayList;

final class SearchBooksTask implements Runnable {
    SearchBooksTask(BooksViewLayout parent, String str) {
        this.owner = parent;
        this.keyword = str;
    }

    final BooksViewLayout owner;
    private final String keyword;

    @Override
    public final void run() {
        ArrayList<BookRecord> books = new ArrayList<BookRecord>();
        // The lock makes the first load happen once even if several searches start together. The
        // first query argument is true only when sourceType is 0.
        synchronized (BaseApplication.lock) {
            if (SearchBooksTask.this.owner.pendingBooks == null) {
                SearchBooksTask.this.owner.pendingBooks = SearchBooksTask.this.owner.hostActivity
                        .getDataStore()
                        .queryBooks(SearchBooksTask.this.owner.sourceType == 0,
                                null,
                                SearchBooksTask.this.owner.hostActivity.application
                                        .getQdUserId());
            }
        }
        // If the query gave null, nothing is posted and the UI receives no result for this
        // keyword.
        if (SearchBooksTask.this.owner.pendingBooks == null) {
            return;
        }
        // The keyword is lowercased before each comparison, so "ABC" and "abc" search alike.
        // Chinese keywords need a direct substring of bookName, and others match when the full
        // pinyin or the pinyin initials contain them.
        if (CookieUtil.hasChinese(this.keyword.toLowerCase())) {
            for (BookRecord item : (ArrayList<BookRecord>) SearchBooksTask.this.owner.pendingBooks) {
                if (item.bookName.indexOf(this.keyword.toLowerCase()) < 0) {
                    continue;
                }
                books.add(item);
            }
        } else {
            for (BookRecord person : (ArrayList<BookRecord>) SearchBooksTask.this.owner.pendingBooks) {
                if (CookieUtil.toPinyin(person.bookName).indexOf(
                        this.keyword.toLowerCase()) < 0 && CookieUtil.toPinyinInitials(person.bookName).indexOf(this.keyword.toLowerCase()) < 0) {
                    continue;
                }
                books.add(person);
            }
        }
        // The list may be empty; arg1 is always 0 here.
        Message message = new Message();
        message.what = 15;
        message.arg1 = 0;
        message.obj = books;
        SearchBooksTask.this.owner.handler.sendMessage(message);
    }
}
