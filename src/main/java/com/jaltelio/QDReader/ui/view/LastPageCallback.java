/*
 * Adapts a LastPageEvaluateView to ItemDataSource for its RewardCoinView: data reads return the
 * view's evaluateData, and item actions go to setBookInfo, which starts the submit task; the extra
 * argument is dropped.
 */
package com.jaltelio.QDReader.ui.view;

import org.json.JSONObject;

final class LastPageCallback implements ItemDataSource {

    final LastPageEvaluateView owner;

    LastPageCallback(LastPageEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject getBookData() {
        return this.owner.evaluateData;
    }

    @Override
    public void onItemAction(String title, int type, String bookTitle, int bookType, int count, int flag, String url, int rating, int extra) {
        this.owner.setBookInfo(title, type, bookTitle, bookType, count, flag, url, rating);
    }
}
