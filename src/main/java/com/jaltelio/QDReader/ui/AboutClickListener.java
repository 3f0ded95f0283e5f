/*
 * Handles a click on the about screen: if AboutActivity reports a logged-in user, it calls the
 * activity's startWeiboAuth. Otherwise it shows a toast saying the user is not logged in.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.Toast;

final class AboutClickListener implements android.view.View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean loginStatus = AboutActivity.isLoggedIn();
        if (loginStatus) {
            activity.startWeiboAuth();
            return;
        }
        Toast.makeText(activity, "你尚未登录起点账户", 3000).show();
    }
}
