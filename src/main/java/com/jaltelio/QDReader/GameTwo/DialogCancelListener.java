/*
 * Closes the gift code dialog through cancel when its give-up button is tapped, so any cancel
 * listener also fires.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

/**
 * 激活码弹窗取消按钮点击监听器
 */
final class DialogCancelListener implements View.OnClickListener {
    final GiftCodeDialog dialog;

    DialogCancelListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        this.dialog.cancel();
    }
}
