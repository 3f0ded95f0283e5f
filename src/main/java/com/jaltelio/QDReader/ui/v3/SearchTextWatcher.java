/*
 * Switches the search screen as the keyword changes. The button shows one label while the box has
 * text and another when it is empty. The container then holds either a new SearchDependentView or
 * the activity's mainView.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchMainActivity activity;

    SearchTextWatcher(SearchMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!this.activity.keywordEdit.getText().toString().equals("")) {
            this.activity.searchButton.setText("搜索");
        } else {
            this.activity.searchButton.setText("返回");
        }
        // All views are removed first because a view can have only one parent; adding mainView
        // while it is still attached would throw. A new SearchDependentView is built on every
        // change while text is present.
        this.activity.searchContainer.removeAllViews();
        this.activity.searchContainer.addView(text.length() > 0 ? new com.jaltelio.QDReader.ui.v3.view.SearchDependentView(this.activity, null) : this.activity.mainView);

    }
}
