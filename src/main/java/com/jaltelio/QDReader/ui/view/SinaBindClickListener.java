/*
 * Turns the panel's Sina binding on or off when its icon is tapped, taking the current state from
 * the drawable id in the view's tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaBindClickListener implements View.OnClickListener {

    final CashGiftView panel;

    SinaBindClickListener(CashGiftView cashGiftView) {
        panel = cashGiftView;
    }

    @Override
    public void onClick(View v) {
        String sinaToken = null;
        // Unlike the constructor, this lookup ignores the token's expiry time, so any stored
        // non-empty token lights the toggle at once.
        if (panel.loginManager.fileInfo != null && panel.loginManager.fileInfo.bookId > 0) {
            sinaToken = panel.activity.getDataStore().getUserTokens(panel.loginManager.fileInfo.bookId).sinaToken;
        }
        if ((Integer) CashGiftView.getSinaBindView(panel).getTag() == R.drawable.sina_small_icon_dark) {
            if(sinaToken != null && !"".equals(sinaToken)){
                panel.markSinaBound();
            } else {
                // With no token this starts the Weibo sign-in without changing the icon;
                // CashGiftView.onLoginSuccess is where the icon gets lit.
                panel.initWeiboSso();
            }
        } else if ((Integer) CashGiftView.getSinaBindView(panel).getTag() == R.drawable.sina_small_icon_bright) {
            // Turning off changes only the icon and the flag; the stored token is left as it is.
            CashGiftView.getSinaBindView(panel).setTag(R.drawable.sina_small_icon_dark);
            CashGiftView.getSinaBindView(panel).setBackgroundResource(R.drawable.sina_small_icon_dark);
            CashGiftView.clearSinaBound(panel);
        }
    }

}
