package com.jaltelio.QDReader.Game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

/**
 * 实现游戏项点击监听器
 * 点击游戏项时启动游戏详情Activity
 */
final class ImageClickListener implements View.OnClickListener {
    
    final QDMyGameViewManage manage;
    
    /**
     * 游戏项视图
     */
    private final View view;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     * @param view 游戏项视图
     */
    ImageClickListener(QDMyGameViewManage manage, View view) {
        this.manage = manage;
        this.view = view;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(QDMyGameViewManage.getContext(manage), GameDetailActivity.class);
        // 获取游戏信息
        GameInfo game = (GameInfo) manage.installedGames.get(((Integer) this.view.getTag()).intValue());
        // 设置游戏ID到Intent中
        intent.putExtra("gameId", game.getGameId());
        // 启动游戏详情Activity
        QDMyGameViewManage.getContext(manage).startActivity(intent);
        // 设置动画效果
        ((Activity) QDMyGameViewManage.getContext(manage)).overridePendingTransition(R.anim.activity_visible,
                R.anim.activity_gone);
    }
    
}
