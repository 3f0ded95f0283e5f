/*
 * Turns the panel's Tencent binding on or off when its icon is tapped, taking the current state
 * from the drawable id in the view's tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentBindClickListener implements View.OnClickListener {

    final CashGiftView panel;

    TencentBindClickListener(CashGiftView cashGiftView) {
        panel = cashGiftView;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) CashGiftView.getQqBindView(panel).getTag() == R.drawable.tencent_small_icon_dark) {

            String tencentToken = null;
            // The token is looked up only when turning on, and as with Sina its expiry time is not
            // checked here.
            if (panel.tencentWeibo.fileInfo != null && panel.tencentWeibo.fileInfo.bookId > 0) {
                tencentToken = panel.activity.getDataStore().getUserTokens(panel.tencentWeibo.fileInfo.bookId).tencentToken;
            }
            // A stored non-empty token lights the toggle directly; otherwise startTencentAuth runs
            // and the icon stays dark until onAuthFinished(true) reaches the panel.
            if(tencentToken != null && !"".equals(tencentToken)){
                panel.markQqBound();
            } else panel.startTencentAuth();

        } else if ((Integer) CashGiftView.getQqBindView(panel).getTag() == R.drawable.tencent_small_icon_bright) {
            // Turning off clears only the icon and the flag sent on submit.
            CashGiftView.getQqBindView(panel).setTag(R.drawable.tencent_small_icon_dark);
            CashGiftView.getQqBindView(panel).setBackgroundResource(R.drawable.tencent_small_icon_dark);
            CashGiftView.clearQqBound(panel);
        }
    }

}
