/*
 * Broadcast receiver that turns battery-change broadcasts into a percentage, stores it on the
 * activity and pushes it into the page loader so the page view can redraw with the new value.
 */
package com.jaltelio.QDReader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final TextReadActivity activity;

    BatteryReceiver(TextReadActivity textreadactivity) {
        super();
        activity = textreadactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (android.content.Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Multiplying before dividing keeps the integer result exact enough: level 45 and
            // scale 100 give 45, and level 3 and scale 4 give 300 / 4 = 75. A missing scale extra
            // defaults to 100.
            activity.brightnessLevel = level * 100 / scale;
            // The value is still kept in brightnessLevel when there is no page loader yet, but no
            // redraw is attempted.
            if (activity.pageLoader != null) {
                activity.pageLoader.batteryLevel = activity.brightnessLevel;
                TextReadActivity.callRefreshPageView(activity);
            }
        }
    }
}
