/*
 * A click handler for keyword views. It passes the clicked view's text to the activity's result
 * listener and does nothing when no listener is set.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.TextView;

final class KeywordClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    KeywordClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view must be a TextView; any other view throws ClassCastException here.
        TextView textView = (TextView) view;
        if (activity.resultListener != null) {
            activity.resultListener.onResult(textView.getText().toString());
        }

    }
}
