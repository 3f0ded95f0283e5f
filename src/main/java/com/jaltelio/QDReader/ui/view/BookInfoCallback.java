/*
 * Adapts a LastPageRecommendView to ItemDataSource: getBookData returns the view's current data
 * object, and item actions are forwarded to its submitReply, dropping the final extra argument.
 */
package com.jaltelio.QDReader.ui.view;

import org.json.JSONObject;

final class BookInfoCallback implements ItemDataSource {

    final LastPageRecommendView owner;

    BookInfoCallback(LastPageRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject getBookData() {
        return this.owner.data;
    }

    @Override
    public void onItemAction(String title, int type, String bookTitle, int bookType, int count, int flag, String url, int rating, int extra) {
        this.owner.submitReply(title, type, bookTitle, bookType, count, flag, url, rating);
    }
}
