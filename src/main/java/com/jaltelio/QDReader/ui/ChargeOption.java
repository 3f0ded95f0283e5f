/*
 * Holds one recharge choice for GameRechargeActivity: a code and the text shown for it in the
 * option list.
 */
package com.jaltelio.QDReader.ui;

public final class ChargeOption {
    private String code;
    private String displayText;
    final GameRechargeActivity activity;

    public ChargeOption(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    /**
     * Writes into code; only setCode changes what getDisplayText returns.
     */
    public final void setDisplayText(String value) {
        this.code = value;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final void setCode(String value) {
        this.displayText = value;
    }
}
