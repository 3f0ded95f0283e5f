/*
 * Handles the add and open buttons of a store book-list row. The view's tag is the row index into
 * the host's JSON array, and that row's BookId and BookName are matched against the current user's
 * stored record. Successful actions are reported through trackCmfu with the row index.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

final class BookListClickListener implements View.OnClickListener {

    BookListClickListener(BookStore_BookList bookStore_BookList) {
        host = bookStore_BookList;
    }

    final BookStore_BookList host;

    @Override
    public final void onClick(View v) {
        // A tag that is not a decimal integer string makes Integer.valueOf throw
        // NumberFormatException.
        int position = Integer.valueOf(v.getTag().toString());
        host.dataArray.optJSONObject(position).optString("AuthorName");
        // 书本id
        final int bookId = host.dataArray.optJSONObject(position)
                .optInt("BookId");
        final String bookName = host.dataArray.optJSONObject(position)
                .optString("BookName");
        final BookRecord book = host.activity.getDataStore()
                .getBookByBookIdAndUser(bookId, host.activity.application.getQdUserId());
        switch (v.getId()) {
            case R.id.add_book:// 把书籍加入书架
                // The shelf is refreshed before the check, so this also happens when the book
                // already exists and only the toast is shown.
                host.refreshShelf();
                // A record whose categoryId is -100 counts as absent, so the book is added rather
                // than reported as existing.
                if (book == null || book.categoryId == -100) {
                    host.activity.addBookToShelf(bookId, bookName, true, host.source);
                    host.activity.trackCmfu("AddBookFromList",
                            "", position + "", "", bookId + "",
                            host.activity.application.pageTag);
                }else{
                    host.activity.toastHelper.show(host.activity, "本书已存在", 0);
                }
                break;

            case R.id.open_to_read:// 打开书籍阅读
                // optInt gives 0 for a missing or non-numeric BookId, so such rows do nothing on
                // open.
                if (bookId > 0) {
                    host.activity.openBook(bookId, host.source);
                    host.refreshShelf();
                    host.activity.trackCmfu("OpenBookFromList",
                            "", position + "", "GoToChapter", String.valueOf(bookId),
                            host.activity.application.pageTag);
                }
                break;

            default:
                break;
        }

    }
}
