/*
 * Button click handler that forwards the clicked view to QDMyGameViewManage.handleButtonClick,
 * leaving the choice of action to the manager.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现MyGame按钮点击监听器
 * 将点击事件交给QDMyGameViewManage处理
 */
final class MyGameClickListener implements View.OnClickListener {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage QDMyGameViewManage实例
     */
    MyGameClickListener(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void onClick(View view) {
        QDMyGameViewManage.handleButtonClick(manage, view);
    }
    
}
