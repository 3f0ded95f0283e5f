/*
 * Handles a tap on the clear button by asking the message view manager to show its clear
 * confirmation, so nothing is deleted here.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

/**
 * 消息清空按钮点击监听器
 */
final class MessageClickListener implements View.OnClickListener {
    final GameMessageViewManage manage;

    MessageClickListener(GameMessageViewManage manage) {
        this.manage = manage;
    }

    @Override
    public final void onClick(View paramView) {
        GameMessageViewManage.showClearConfirm(this.manage);
    }
}
