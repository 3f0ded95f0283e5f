/*
 * Toggles Sina sharing on a RewardTicketView, using the button's tag, which holds the drawable id
 * it currently shows, as the state. When the button is dark, it starts single sign-on if the book
 * has no stored Sina token and binds otherwise. When it is bright, it turns the button dark and
 * clears the bound flag.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaClickListener implements View.OnClickListener
{
	final RewardTicketView owner;

	SinaClickListener(RewardTicketView paramView)
	{
		this.owner = paramView;
	}

	@Override
	public final void onClick(View view)
	{
		String str = null;
		// A token is looked up only for a book id above zero; otherwise str stays null and a dark
		// button goes to initWeiboSso.
		if ((this.owner.loginManager.fileInfo != null) && (this.owner.loginManager.fileInfo.bookId > 0L))
			str = this.owner.activity.getDataStore().getUserTokens(this.owner.loginManager.fileInfo.bookId).sinaToken;
		if (((Integer)RewardTicketView.getSinaButton(this.owner).getTag()).intValue() == R.drawable.sina_small_icon_dark)
		{
			if ((str == null) || ("".equals(str)))
				this.owner.initWeiboSso();
			else
				this.owner.bindSina();
		}else if (((Integer)RewardTicketView.getSinaButton(this.owner).getTag()).intValue() == R.drawable.sina_small_icon_bright){
			RewardTicketView.getSinaButton(this.owner).setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
			RewardTicketView.getSinaButton(this.owner).setBackgroundResource(R.drawable.sina_small_icon_dark);
			RewardTicketView.resetSinaBound(this.owner);
		}
	}
}
