/*
 * Click handler for a group header in the game index's expandable list. It only expands, never
 * collapses, so a group that was already expanded when the listener was built is left alone.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现游戏分组展开点击监听器
 * 点击分组标题时展开对应的游戏分组
 */
final class GameGroupExpandClickListener implements View.OnClickListener {
    
    final GameItemAction action;
    /**
     * Expansion state captured when the listener was created; it is not re-read at click time.
     */
    private final boolean expanded;
    private final int groupPosition;
    
    /**
     * 构造函数
     * @param action 游戏操作实例
     * @param expanded 是否已展开
     * @param groupPosition 分组位置
     */
    GameGroupExpandClickListener(GameItemAction action, boolean expanded, int groupPosition) {
        this.action = action;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(View view) {
        if (!expanded) {
            // 展开指定位置的分组
            QDGameViewManage.getExpandableList(GameItemAction.getManage(action)).expandGroup(groupPosition);
        }
    }
    
}
