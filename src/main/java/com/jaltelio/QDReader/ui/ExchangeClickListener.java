package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.Toast;

final class ExchangeClickListener implements View.OnClickListener {
    final GameRechargeActivity activity;

    ExchangeClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(View v) {
        if (GameRechargeActivity.getExchangeButton(this.activity).getText().toString().equals("兑换")) {
            if (GameRechargeActivity.getRequiredAmount(this.activity) == null || GameRechargeActivity.getRequiredAmount(this.activity).equals("") || GameRechargeActivity.getRequiredAmount(this.activity).equals("null")) {
                Toast.makeText(GameRechargeActivity.getContext(this.activity), "请选择充值数量", 5000).show();
            } else if (Integer.parseInt(GameRechargeActivity.getBalanceView(this.activity).getText().toString()) < Integer.parseInt(GameRechargeActivity.getRequiredAmount(this.activity))) {
                GameRechargeActivity.showNotEnoughDialog(this.activity);
            } else {
                GameRechargeActivity.exchange(this.activity);
            }
        }
    }
}
