package com.jaltelio.QDReader.Game;

import android.content.DialogInterface;

/**
 * 实现对话框关闭监听器
 * 点击确定按钮时关闭对话框
 */
final class MobileDataCancelListener implements DialogInterface.OnClickListener {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     */
    MobileDataCancelListener(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
