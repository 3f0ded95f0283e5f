/*
 * Click handler for section headers in the isYuncheng mode. It casts the clicked view to TextView
 * and has FilterView2.toggleCategory expand or collapse it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.TextView;

final class SortItemClickListener implements android.view.View.OnClickListener {
    final FilterView2 outer;

    SortItemClickListener(FilterView2 owner) {
        super();
        outer = owner;
    }

    @Override
    public final void onClick(View view) {
        outer.toggleCategory((TextView) view);
    }
}
