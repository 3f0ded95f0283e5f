/*
 * Click handler that toggles night mode on the panel's reading activity on every click, whatever
 * view was clicked.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final LineSpacingPanel panel;

    ButtonClickListener(LineSpacingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.activity.toggleNightMode();
    }
}
