/*
 * Handles the pay button of GameRechargeActivity. When the button reads 兑换, it checks that an
 * amount was chosen and that the balance covers it before calling loadRechargeInfo.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.Toast;

final class ExchangeClickListener implements View.OnClickListener {
    final GameRechargeActivity activity;

    ExchangeClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(View v) {
        // With any other button label, the click does nothing.
        if (GameRechargeActivity.getPayButton(this.activity).getText().toString().equals("兑换")) {
            // The literal string "null" counts as no choice, as do null and the empty string.
            if (GameRechargeActivity.getSelectedText(this.activity) == null || GameRechargeActivity.getSelectedText(this.activity).equals("") || GameRechargeActivity.getSelectedText(this.activity).equals("null")) {
                Toast.makeText(GameRechargeActivity.getContext(this.activity), "请选择充值数量", 5000).show();
            } else if (Integer.parseInt(GameRechargeActivity.getQiDianBiNum(this.activity).getText().toString()) < Integer.parseInt(GameRechargeActivity.getSelectedText(this.activity))) {
                GameRechargeActivity.showInsufficientDialog(this.activity);
            } else {
                GameRechargeActivity.loadRechargeInfo(this.activity);
            }
        }
    }
}
