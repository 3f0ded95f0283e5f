/*
 * Invisible activity that applies a brightness level from its intent to its own window, then
 * finishes itself 100 ms later through ActivityFinisher.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 大小为0的空界面，按传入的"level"设置屏幕亮度后马上退出.
 * level为-1时使用默认亮度0.36.
 */
public class RefreshScreenBrightActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context appContext = getApplicationContext();

        final View view = new View(appContext);
        // A 0x0 content view shows nothing but still gives the activity a view to post the
        // finisher on.
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setContentView(view);

        final Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            int bright = bundle.getInt("level");
            final Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();

            // The level is a percentage, so 50 gives 0.5 and -1 gives 0.36; a missing key reads as
            // 0 and gives 0.0.
            attributes.screenBrightness = bright == Integer.valueOf(-1).intValue() ? 0.36F : bright / 100f;
            window.setAttributes(attributes);
        }

        view.postDelayed(new ActivityFinisher(this), 100);
    }
}
