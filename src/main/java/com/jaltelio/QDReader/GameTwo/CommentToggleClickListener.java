/*
 * Click handler that passes every tap, along with the tapped view, to
 * GameDetailViewManage.onTabClick for the manager it holds.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class CommentToggleClickListener implements View.OnClickListener
{
	final GameDetailViewManage viewManage;

	CommentToggleClickListener(GameDetailViewManage mng)
	{
		viewManage = mng;
	}

	@Override
	public final void onClick(View paramView)
	{
		GameDetailViewManage.onTabClick(viewManage,
				paramView);
	}
}
