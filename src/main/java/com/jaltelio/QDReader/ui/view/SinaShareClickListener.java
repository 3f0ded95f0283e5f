package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaShareClickListener implements View.OnClickListener {
	final RewardPanel panel;
	
	SinaShareClickListener(RewardPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
        String token = null;
        if(panel.userHolder.userInfo != null && panel.userHolder.userInfo.userId > 0L) {
            token = panel.accountManager.getAccount().getToken(panel.userHolder.userInfo.userId).accessToken;
        }
        if(((Integer)RewardPanel.getSinaButton(panel).getTag()).intValue() == R.drawable.sina_small_icon_dark) {
            if(token != null && !"".equals(token)) {
                panel.selectSina();
            } else {
                panel.authorizeSina();
            }
        } else if(((Integer)RewardPanel.getSinaButton(panel).getTag()).intValue() == R.drawable.sina_small_icon_bright) {
            RewardPanel.getSinaButton(panel).setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
            RewardPanel.getSinaButton(panel).setBackgroundResource(R.drawable.sina_small_icon_dark);
            RewardPanel.resetSinaSelected(panel);
        }
    }
}
