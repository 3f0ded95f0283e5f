/*
 * Dispatches on message.what. Code 0 refreshes the category view's items, and 14 closes any open
 * progress dialog and then reloads categories. Code 15 delivers search output to the tab currently
 * shown in dragableSpace, and other codes are ignored. SearchTask posts code 15 with arg1 0 and
 * its result list in obj.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.util.DialogUtil;

import java.util.ArrayList;

/**
 * 消息处理器，负责分类、搜索结果的刷新回调。
 */
final class MessageHandler extends Handler {
    final BooksCategoryView categoryView;

    MessageHandler(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 0:
                this.categoryView.refreshItems();
                break;

            case 14:
                // The null check lets code 14 arrive safely even when no progress dialog was ever
                // shown.
                if (this.categoryView.activity.progressDialog != null) {
                    DialogUtil.dismissDialog(categoryView.activity.progressDialog);
                }

                this.categoryView.loadCategories();
                break;

            case 15:
                // arg1 为 0 时 obj 携带搜索结果
                if (message.arg1 == 0) {
                    final View tab = this.categoryView.dragableSpace.getCurrentView();
                    final ArrayList list = (ArrayList) message.obj;

                    // Only thumbnail and list tab types are handled; if the current view is
                    // anything else, the results are dropped.
                    if (tab instanceof BookCaseThumbView) {
                        BookCaseThumbView category = (BookCaseThumbView) tab;
                        ArrayList bookList = list;
                        category.setBookList(bookList);
                    } else if (tab instanceof BooksView) {
                        BooksView category = (BooksView) tab;
                        ArrayList bookList = list;
                        category.setBooks(bookList);
                    }
                } else if (message.arg1 == 1) {
                    View tab = this.categoryView.dragableSpace.getCurrentView();
                    if (tab instanceof BookCaseThumbView) {
                        ((BookCaseThumbView) tab).applyQueryResult();
                    } else if (tab instanceof BooksView) {
                        ((BooksView) tab).showAllBooks();
                    }
                }

                break;

            default:
                break;
        }

    }
}
