/*
 * Links the search activity's scroll arrow to an action callback. Cancel hides the arrow with
 * GONE, so it takes no layout space, and confirm makes it visible again.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.ui.widget.ActionListener;

final class SearchLoadingListener implements ActionListener {
    final SearchMainActivity activity;

    SearchLoadingListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        this.activity.scrollArrow.setVisibility(View.GONE);
    }

    @Override
    public final void onConfirm() {
        this.activity.scrollArrow.setVisibility(View.VISIBLE);
    }
}
