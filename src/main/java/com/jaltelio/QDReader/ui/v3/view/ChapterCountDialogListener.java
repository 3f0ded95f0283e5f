/*
 * Turns a choice in the chapter count dialog into a number of chapters. The dialog is dismissed
 * first. For a valid choice, the outer BuyChapterView is asked to show its subscribe dialog for
 * that many chapters.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class ChapterCountDialogListener implements DialogInterface.OnClickListener {
    final BuyChapterView outer;

    ChapterCountDialogListener(final BuyChapterView outer0) {
        this.outer = outer0;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            DialogUtil.dismiss(dialog);
        }

        // maps the chosen option to the number of chapters
        int noCount = 0;
        int count = 10;
        if(which != 0) {
            count = 0;
        }

        if(which == 1) {
            count = 20;
        }

        if(which == 2) {
            count = 50;
        }

        if(which == 3) {
            count = 100;
        }

        if(count > noCount) {
            this.outer.showSubscribeForwardDialog(count);
        }
    }
}
