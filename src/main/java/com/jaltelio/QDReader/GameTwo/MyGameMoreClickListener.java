/*
 * Click handler that toggles the more-actions bar of one row in the user's game list and keeps the
 * manager's selectedPosition in step with it. When the bar is shown, the position is reset and
 * slide is called with true. Otherwise the row's position is stored, the manager fills the menu
 * for the game, slide is called with false, and the action is logged through both base activities.
 * In either branch, the manager then runs hideStaleBadges.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.media.SlideAnimationHelper;

/*
 * 展开或收起列表项的更多操作栏
 */
final class MyGameMoreClickListener implements View.OnClickListener
{

	private final MyGameViewHolder holder;

	final MyGameViewManage viewManage;

	private final int position;

	private final GameInfo item;

	MyGameMoreClickListener(MyGameViewManage mng, MyGameViewHolder holder2, int position2,
			GameInfo gameInfo)
	{
		viewManage = mng;
		holder = holder2;
		position = position2;
		item = gameInfo;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (holder.moreLayout.isShown())
		{
			// -1 means no row has its bar open.
			viewManage.selectedPosition = -1;
			SlideAnimationHelper.slide(holder.moreLayout, true);
		} else
		{
			viewManage.selectedPosition = position;
			MyGameViewManage.openMoreMenu(viewManage, holder, item);
			SlideAnimationHelper.slide(holder.moreLayout, false);

			((GameBaseActivity) MyGameViewManage.getHostContext(viewManage)).sendVoteLog(item.getGameId(), item.getPackageName(), "", "MyGameViewManage", "MyGameViewManage", "", "viewHold.moreLayout", "");
			((BaseActivity) MyGameViewManage.getHostContext(viewManage)).trackCmfu("MyGameViewManage", item.getGameId(), "", "viewHold.moreLayout", "", ((BaseActivity) MyGameViewManage.getHostContext(viewManage)).application.appChannel);
		}
		MyGameViewManage.hideStaleBadges(viewManage);
	}

}
