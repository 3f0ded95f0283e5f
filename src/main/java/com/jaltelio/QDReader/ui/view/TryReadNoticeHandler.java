/*
 * Handles messages posted to the shelf view. Message 1 refreshes the owner's adapter when one
 * exists, and marks the owner loaded when the stored SettingShowTryReadNotice value equals "1" in
 * any case. Every other message code is ignored.
 */
package com.jaltelio.QDReader.ui.view;

final class TryReadNoticeHandler extends android.os.Handler {
    final BookShelfView owner;

    TryReadNoticeHandler(BookShelfView vw) {
        owner = vw;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                if (BookShelfView.getAdapter(owner)!= null)
                    BookShelfView.getAdapter(owner).notifyDataSetChanged();
                String s = com.jaltelio.QDReader.DataAccess.DataRequestHelper.getSettingOrDefault(owner.activity.getDataStore(), "SettingShowTryReadNotice", "0");
                if ((s != null) && (s.equalsIgnoreCase("1")))
                    owner.loaded = true;
                break;
            default:
                ;
        }
    }
}
