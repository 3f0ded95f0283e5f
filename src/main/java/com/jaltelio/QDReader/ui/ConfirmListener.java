package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.encoding.DialogUtil;
import com.jaltelio.QDReader.wheelview.WheelView;

final class ConfirmListener implements DialogInterface.OnClickListener {
    final ChapterMenuCallback menu;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    ConfirmListener(ChapterMenuCallback menu, WheelView hourWheel, WheelView minuteWheel) {
        this.menu = menu;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.menu.autoScrollEnabled) {
            this.menu.readerView.updateAutoScroll();
        } else {
            ChapterMenuCallback.setStartHour(this.menu, this.hourWheel.getCurrentItem());
            ChapterMenuCallback.setStartMinute(this.menu, this.minuteWheel.getCurrentItem());
            int startTimeToMinutes = (ChapterMenuCallback.getStartHour(this.menu) * 60) + ChapterMenuCallback.getStartMinute(this.menu);
            int nowToMinutes = (ChapterMenuCallback.getCurrentHour(this.menu) * 60) + ChapterMenuCallback.getCurrentMinute(this.menu);
            ChapterMenuCallback chapterMenuCallback = this.menu;
            // A time earlier than now means the same time on the next day
            if (startTimeToMinutes < nowToMinutes) {
                startTimeToMinutes += 1440;
            }
            chapterMenuCallback.setAutoScrollDelay((startTimeToMinutes - nowToMinutes) * 60);
            this.menu.readerView.updateAutoScroll();
        }
        if (dialog != null) {
            DialogUtil.dismiss(dialog);
        }
    }
}
