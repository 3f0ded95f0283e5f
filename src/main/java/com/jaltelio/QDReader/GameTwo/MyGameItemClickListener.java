/*
 * Toggles the expandable more menu under a row of the my-games list and records in the manager
 * which row is open; only opening is logged, with the game's id and key.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.media.SlideAnimationHelper;

/**
 * “我的游戏”页面列表项点击监听器
 */
final class MyGameItemClickListener implements View.OnClickListener {
    final MyGameViewManage manage;
    private final int position;
    private final GameInfo item;
    private final MyGameViewHolder holder;

    MyGameItemClickListener(MyGameViewManage manage, MyGameViewHolder holder, int position, GameInfo item) {
        this.manage = manage;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Whether the menu is shown decides the branch: an open menu collapses and
        // selectedPosition goes back to -1, while a closed one is filled for this game, expanded
        // and logged.
        if (this.holder.moreLayout.isShown()) {
            this.manage.selectedPosition = -1;
            SlideAnimationHelper.slide(this.holder.moreLayout, true);
        } else {
            this.manage.selectedPosition = this.position;
            MyGameViewManage.openMoreMenu(this.manage, this.holder, this.item);
            SlideAnimationHelper.slide(this.holder.moreLayout, false);
            ((GameBaseActivity) MyGameViewManage.getHostContext(this.manage)).sendVoteLog(this.item.getGameId(), this.item.getGameKey(), "", "MyGameViewManage", "MyGameViewManage", "", "viewHold.moreLayout", "");
            ((BaseActivity) MyGameViewManage.getHostContext(this.manage)).trackCmfu("MyGameViewManage", this.item.getGameId(), "", "viewHold.moreLayout", "", ((BaseActivity) MyGameViewManage.getHostContext(this.manage)).application.sourceName);
        }
        // Runs in both branches, after selectedPosition has its new value.
        MyGameViewManage.hideStaleBadges(this.manage);
    }
}
