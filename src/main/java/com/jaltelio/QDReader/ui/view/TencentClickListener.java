/*
 * Toggles Tencent sharing on a RewardTicketView, reading the button's tag, which stores the
 * drawable id it shows. A dark button starts Tencent authorisation when no token is stored for the
 * book and binds when one is. A bright button is switched back to dark and its bound flag is
 * reset.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentClickListener implements View.OnClickListener
{
	final RewardTicketView owner;

	TencentClickListener(RewardTicketView paramView)
	{
		this.owner = paramView;
	}

	@Override
	public final void onClick(View view)
	{
		String str = null;
		if (((Integer)RewardTicketView.getQqButton(this.owner).getTag()).intValue() == R.drawable.tencent_small_icon_dark)
		{
			// The token is fetched only in the dark branch and only for a positive book id;
			// otherwise str stays null and auth starts.
			if ((this.owner.tencentWeibo.fileInfo != null) && (this.owner.tencentWeibo.fileInfo.bookId > 0L))
				str = this.owner.activity.getDataStore().getUserTokens(this.owner.tencentWeibo.fileInfo.bookId).tencentToken;
			if ((str == null) || ("".equals(str)))
				this.owner.startTencentAuth();
			else
				this.owner.bindQq();
		}else if (((Integer)RewardTicketView.getQqButton(this.owner).getTag()).intValue() == R.drawable.tencent_small_icon_bright){
			RewardTicketView.getQqButton(this.owner).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
			RewardTicketView.getQqButton(this.owner).setBackgroundResource(R.drawable.tencent_small_icon_dark);
			RewardTicketView.resetQqBound(this.owner);
		}
	}
}
