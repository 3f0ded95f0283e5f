/*
 * Hands each clicked view to the owner's toggleCategory, cast to TextView, so it must only be
 * attached to TextViews.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.TextView;

final class CategoryClickListener implements android.view.View.OnClickListener {
    final FilterView2 outer;

    CategoryClickListener(FilterView2 owner) {
        super();
        outer = owner;
    }

    @Override
    public final void onClick(View view) {
        outer.toggleCategory((TextView) view);
    }
}
