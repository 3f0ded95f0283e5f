/*
 * Forwards the full current text to the owner's showMessage after every edit, leaving the before
 * and after callbacks empty.
 */
package com.jaltelio.QDReader.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, so a search is started for each change.
        this.owner.showMessage(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
