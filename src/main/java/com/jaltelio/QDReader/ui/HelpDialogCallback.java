/*
 * Callback that reruns uploadBookmarks on the handler's activity; ReadActivityHandler stores it as
 * pendingLoginAction when an upload reports -1.
 */
package com.jaltelio.QDReader.ui;

final class HelpDialogCallback implements BuyRefreshCallback {
    final ReadActivityHandler handler;

    HelpDialogCallback(ReadActivityHandler readactivityhandler) {
        handler = readactivityhandler;

    }

    @Override
    public final void refresh() {
        ReadActivityHandler.getActivity(handler).uploadBookmarks();
    }
}
