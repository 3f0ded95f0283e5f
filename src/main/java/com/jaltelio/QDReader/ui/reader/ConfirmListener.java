/*
 * Handles confirmation of a timer dialog built from hour and minute wheels. If the menu's
 * timeChecked flag is set, TTS starts at once. Otherwise the wait from the menu's alarm time to
 * the chosen wheel time is turned into seconds, stored on the menu and passed to scheduleAutoHide
 * before TTS starts.
 */
package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.wheelview.WheelView;

final class ConfirmListener implements DialogInterface.OnClickListener {
    final ReaderMenuLayout menu;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    ConfirmListener(ReaderMenuLayout menu, WheelView hourWheel, WheelView minuteWheel) {
        this.menu = menu;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.menu.timeChecked) {
            this.menu.readContainer.startTts();
        } else {
            // Wheel item indexes are used directly as hour and minute, so hour 7 and minute 30
            // give 450.
            int startTimeToMinutes = (this.hourWheel.getCurrentItem() * 60) + this.minuteWheel.getCurrentItem();
            int nowToMinutes = (ReaderMenuLayout.getAlarmHour(this.menu) * 60) + ReaderMenuLayout.getAlarmMinute(this.menu);
            ReaderMenuLayout chapterMenuCallback = this.menu;
            // A time earlier than now means the same time on the next day
            if (startTimeToMinutes < nowToMinutes) {
                // For example, a chosen 01:00 (60) against an alarm of 23:00 (1380) becomes 1500,
                // giving a 120-minute wait; equal times give zero.
                startTimeToMinutes += 1440;
            }
            // The wait is converted from minutes to seconds, so 120 minutes becomes 7200.
            ReaderMenuLayout.setPendingValue(chapterMenuCallback, (startTimeToMinutes - nowToMinutes) * 60);
            chapterMenuCallback.scheduleAutoHide(ReaderMenuLayout.getPendingValue(chapterMenuCallback));
            this.menu.readContainer.startTts();
        }
        if (dialog != null) {
            DialogUtil.dismissDialog(dialog);
        }
    }
}
