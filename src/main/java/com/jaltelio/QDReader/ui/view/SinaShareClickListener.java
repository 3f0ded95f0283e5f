/*
 * Toggles Sina sharing, using the button's Integer tag, a drawable id, as its state: dark means
 * off, bright means on. A tag matching neither leaves everything unchanged. Tapping while bright
 * turns the button dark and clears the selection.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaShareClickListener implements View.OnClickListener {
	final RewardView panel;
	
	SinaShareClickListener(RewardView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
        String token = null;
        // Without file info or a positive bookId the token stays null, so a dark tap goes to
        // initWeiboSso instead of selectSina.
        if(panel.loginManager.fileInfo != null && panel.loginManager.fileInfo.bookId > 0L) {
            token = panel.activity.getDataStore().getUserTokens(panel.loginManager.fileInfo.bookId).sinaToken;
        }
        if(((Integer)RewardView.getSinaButton(panel).getTag()).intValue() == R.drawable.sina_small_icon_dark) {
            if(token != null && !"".equals(token)) {
                panel.selectSina();
            } else {
                panel.initWeiboSso();
            }
        } else if(((Integer)RewardView.getSinaButton(panel).getTag()).intValue() == R.drawable.sina_small_icon_bright) {
            RewardView.getSinaButton(panel).setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
            RewardView.getSinaButton(panel).setBackgroundResource(R.drawable.sina_small_icon_dark);
            RewardView.resetSinaSelected(panel);
        }
    }
}
