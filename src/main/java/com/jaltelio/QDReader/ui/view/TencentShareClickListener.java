package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentShareClickListener implements View.OnClickListener {
	final RewardPanel panel;
	
	TencentShareClickListener(RewardPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
        if(((Integer)RewardPanel.getQqButton(panel).getTag()).intValue() == R.drawable.tencent_small_icon_dark) {
            String token = null;
            if(panel.accountHolder.currentUser != null && panel.accountHolder.currentUser.userId > 0L) {
                token = panel.accountManager.getAccount().getToken(panel.accountHolder.currentUser.userId).qqAccessToken;
            }
            if(token != null && !"".equals(token)) {
                panel.selectQq();
            } else {
                panel.authorizeTencent();
            }
        } else if(((Integer)RewardPanel.getQqButton(panel).getTag()).intValue() == R.drawable.tencent_small_icon_bright) {
            RewardPanel.getQqButton(panel).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
            RewardPanel.getQqButton(panel).setBackgroundResource(R.drawable.tencent_small_icon_dark);
            RewardPanel.resetQqSelected(panel);
        }
    }
}
