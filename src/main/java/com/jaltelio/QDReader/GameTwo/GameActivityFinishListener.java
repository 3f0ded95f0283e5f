/*
 * Click handler that finishes the QDGameActivity it was built with, so tapping its view closes
 * that screen.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameActivityFinishListener implements View.OnClickListener
{
    final QDGameActivity activity;
    GameActivityFinishListener(QDGameActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
}
