/*
 * Saves or applies the two checkboxes on the chapter-buying screen, telling them apart by view id.
 */
package com.jaltelio.QDReader.ui;

import android.widget.CompoundButton;

import com.jaltelio.QDReader_C1000616.R;

/**
 * Check change listener for autobuy and updatenotify checkboxes.
 */
final class BuyChapterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyChapterActivity activity;

    BuyChapterCheckListener(BuyChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.buychapter_main_autobuy) {
            // The auto-buy flag is stored for the current book as 1 when checked and 0 when
            // unchecked.
            activity.getDataStore().setAutoBuyFlag(activity.bookId, isChecked ? 1 : 0);
        } else if (buttonView.getId() == R.id.buychapter_main_updatenotify) {
            // The new checked state is not passed on; the activity's helper decides what to
            // toggle.
            BuyChapterActivity.toggleUpdateNotify(activity);
        }
    }
}
