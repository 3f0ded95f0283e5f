/*
 * Callback that reruns downloadBookmarks on the handler's activity; ReadActivityHandler stores it
 * as pendingLoginAction when a bookmark download reports -1.
 */
package com.jaltelio.QDReader.ui;

final class ShowBookmarkCallback implements BuyRefreshCallback {
    final ReadActivityHandler handler;

    ShowBookmarkCallback(ReadActivityHandler readactivityhandler) {
        handler = readactivityhandler;

    }

    @Override
    public final void refresh() {
        ReadActivityHandler.getActivity(handler).downloadBookmarks();
    }
}
