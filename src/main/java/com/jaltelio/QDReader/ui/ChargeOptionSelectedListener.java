package com.jaltelio.QDReader.ui;

final class ChargeOptionSelectedListener implements OnOptionSelectedListener {
    final GameRechargeActivity activity;

    ChargeOptionSelectedListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onOptionSelected(int position) {
        GameRechargeActivity.getSelectedPriceView(this.activity).setText(((ChargeOption) GameRechargeActivity.getOptionList(this.activity).get(position)).getDisplayText());
        String name = ((ChargeOption) GameRechargeActivity.getOptionList(this.activity).get(position)).getDisplayText();
        // the amount is the display text without its three-character suffix
        GameRechargeActivity.setRequiredAmount(this.activity, name.substring(0, name.length() - 3));
    }
}
