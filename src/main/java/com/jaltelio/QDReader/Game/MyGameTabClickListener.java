/*
 * Tab click handler that passes the clicked view and the stored manager to the static
 * QDMyGameViewManage.selectTab.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现MyGame标签点击监听器
 * 处理MyGame按钮的点击事件
 */
final class MyGameTabClickListener implements View.OnClickListener {

    final QDMyGameViewManage manage;

    MyGameTabClickListener(QDMyGameViewManage manager) {
        manage = manager;
    }

    @Override
    public final void onClick(View v) {
        QDMyGameViewManage.selectTab(manage, v);
    }

}
