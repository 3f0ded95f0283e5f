/*
 * Click handler that, whichever view is clicked, asks the panel's reading activity to refresh its
 * page.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final LineSpacingPanel panel;

    ActionClickListener(LineSpacingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.activity.refreshPage();
    }
}
