/*
 * Refresh hook for BuyActivity: a refresh only calls showLoading on the activity it was built
 * with.
 */
package com.jaltelio.QDReader.ui;

final class BuyRefreshCallbackImpl implements BuyRefreshCallback {

    final BuyActivity activity;

    BuyRefreshCallbackImpl(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public final void refresh() {
        activity.showLoading();
    }
}
