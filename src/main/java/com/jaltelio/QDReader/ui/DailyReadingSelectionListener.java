/*
 * Shows a toast when the selection in the daily reading view reaches the last item or goes beyond
 * it.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class DailyReadingSelectionListener implements AdapterView.OnItemSelectedListener {
    final DailyReadingActivity activity;

    DailyReadingSelectionListener(DailyReadingActivity dailyReadingActivity) {
        this.activity = dailyReadingActivity;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // With 5 readings, positions 4 and up, or any negative position, show the toast; positions
        // 0 to 3 pass silently.
        if (position < 0 || position >= this.activity.readings.length() - 1) {
            Toast.makeText(this.activity, "不可以再滑动了！", 2000).show();
        }
    }

    public final void onNothingSelected(AdapterView adapterView) {
        new StringBuilder("onNothingSelected").toString();
    }
}
