/*
 * Handles a pick from the charge option dialog. It copies the chosen option's text into the
 * activity's amount field and stores the numeric part as the selected amount.
 */
package com.jaltelio.QDReader.ui;

final class ChargeOptionSelectedListener implements OnOptionSelectedListener {
    final GameRechargeActivity activity;

    ChargeOptionSelectedListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onOptionSelected(int position) {
        GameRechargeActivity.getGoldBiText(this.activity).setText(((ChargeOption) GameRechargeActivity.getOptions(this.activity).get(position)).getDisplayText());
        String name = ((ChargeOption) GameRechargeActivity.getOptions(this.activity).get(position)).getDisplayText();
        // the amount is the display text without its three-character suffix
        GameRechargeActivity.setSelectedText(this.activity, name.substring(0, name.length() - 3));
    }
}
