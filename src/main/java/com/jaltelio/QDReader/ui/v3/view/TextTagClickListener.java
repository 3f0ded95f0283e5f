/*
 * Forwards a click to the owner's toggleCategory, so it must only be attached to TextViews or the
 * cast throws.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.TextView;

final class TextTagClickListener implements View.OnClickListener {
    final CompleteFilterView owner;
    
    TextTagClickListener(CompleteFilterView filterView) {
        this.owner = filterView;
    }
    
    @Override
    public final void onClick(View view) {
        TextView textView = (TextView) view;
        owner.toggleCategory(textView);
    }
}
