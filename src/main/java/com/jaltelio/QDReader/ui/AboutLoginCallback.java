/*
 * Login callback that calls markFollowed on the AboutActivity it was built with once login
 * succeeds.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.LoginCallback;

final class AboutLoginCallback implements LoginCallback {
    final AboutActivity activity;

    AboutLoginCallback(AboutActivity annoucementActivity) {
        this.activity = annoucementActivity;
    }

    @Override
    public final void onSuccess() {
        activity.markFollowed();
    }
}
