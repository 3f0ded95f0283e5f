/*
 * Toggles Tencent sharing with the same tag-as-state scheme as the Sina button: dark means off,
 * bright means on, and any other tag does nothing. Tapping while bright turns it dark and clears
 * the selection.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentShareClickListener implements View.OnClickListener {
	final RewardView panel;
	
	TencentShareClickListener(RewardView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
        if(((Integer)RewardView.getQqButton(panel).getTag()).intValue() == R.drawable.tencent_small_icon_dark) {
            String token = null;
            // The token is looked up only on a dark tap. Missing file info or a bookId of 0 or
            // below leaves it null, which sends the tap to startTencentAuth.
            if(panel.tencentWeibo.fileInfo != null && panel.tencentWeibo.fileInfo.bookId > 0L) {
                token = panel.activity.getDataStore().getUserTokens(panel.tencentWeibo.fileInfo.bookId).tencentToken;
            }
            if(token != null && !"".equals(token)) {
                panel.selectQq();
            } else {
                panel.startTencentAuth();
            }
        } else if(((Integer)RewardView.getQqButton(panel).getTag()).intValue() == R.drawable.tencent_small_icon_bright) {
            RewardView.getQqButton(panel).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
            RewardView.getQqButton(panel).setBackgroundResource(R.drawable.tencent_small_icon_dark);
            RewardView.resetQqSelected(panel);
        }
    }
}
