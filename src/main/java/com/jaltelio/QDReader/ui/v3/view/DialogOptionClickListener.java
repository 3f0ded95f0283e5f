/*
 * Any button press on the dialog calls BuyChapterView's static buyChapters with the outer view,
 * the fixed values 3 and 0, and the path given at construction; which button was pressed is
 * ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    final BuyChapterView outer;
    private final String path;

    DialogOptionClickListener(final BuyChapterView outer0, final String path) {
        this.outer = outer0;
        this.path = path;
    }

    public final void onClick(DialogInterface dialog, int which) {
        BuyChapterView.buyChapters(this.outer, 3, 0, this.path);
    }
}
