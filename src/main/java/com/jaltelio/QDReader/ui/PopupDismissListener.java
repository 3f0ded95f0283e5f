/*
 * Restores the host activity's window by clearing flag 2048 once the popup this listener is
 * attached to is dismissed.
 */
package com.jaltelio.QDReader.ui;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChapterPopupManager host;

    PopupDismissListener(ChapterPopupManager host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        // 2048 is WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        host.activity.getWindow().clearFlags(2048);
    }
}
