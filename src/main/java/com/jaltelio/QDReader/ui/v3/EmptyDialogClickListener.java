/*
 * A dialog click listener for the screen display activity with an empty onClick, so a click on its
 * dialog changes no setting.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ScreenDisplayActivity activity;

    EmptyDialogClickListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
