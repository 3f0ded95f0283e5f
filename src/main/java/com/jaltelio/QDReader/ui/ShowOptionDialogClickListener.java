package com.jaltelio.QDReader.ui;

import android.view.View;

final class ShowOptionDialogClickListener implements View.OnClickListener {
    final GameRechargeActivity activity;

    ShowOptionDialogClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(View v) {
        if (GameRechargeActivity.getOptionDialog(this.activity) != null) {
            GameRechargeActivity.getOptionDialog(this.activity).setOptions(GameRechargeActivity.getOptionList(this.activity));
            GameRechargeActivity.getOptionDialog(this.activity).show();
        }
    }
}
