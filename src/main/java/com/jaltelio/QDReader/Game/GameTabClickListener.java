/*
 * Click handler that switches QDMyGameViewManage to its second tab. It swaps the two tab
 * backgrounds and disables the now-selected right tab so it cannot be clicked again. It then shows
 * the game layout in place of the my-game layout, records tab 1 and refreshes.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 实现游戏标签点击监听器
 * 切换游戏分类标签时更新界面显示
 */
final class GameTabClickListener implements View.OnClickListener {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     */
    GameTabClickListener(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void onClick(View view) {
        // 切换标签样式
        QDMyGameViewManage.getLeftTab(manage).setBackgroundResource(R.drawable.v3_bookstore_showbook_lefttag_unselect);
        QDMyGameViewManage.getRightTab(manage).setBackgroundResource(R.drawable.v3_bookstore_showbook_righttag_selected);
        QDMyGameViewManage.getLeftTab(manage).setEnabled(true);
        QDMyGameViewManage.getRightTab(manage).setEnabled(false);
        QDMyGameViewManage.getMyGameLayout(manage).setVisibility(View.GONE);
        QDMyGameViewManage.getGameLayout(manage).setVisibility(View.VISIBLE);
        QDMyGameViewManage.setTab(manage, 1);
        // The empty view is hidden only when updateGames has no entries; otherwise its visibility
        // is left unchanged.
        if (manage.updateGames.size() == 0) {
            QDMyGameViewManage.getEmptyView(manage).setVisibility(View.GONE);
        }
        manage.refresh();
    }
    
}
