/*
 * Handles a tap on one charge option: opens the screen for the option's channel, then records it
 * as the most recent charge. The channel id is matched case-insensitively against known ids. Each
 * match starts a specific activity with its own set of extras, and unknown ids open the url in a
 * browser. After launching, the tap is tracked. The two-slot history in the data store is then
 * shifted, read back into the activity's fields, shown if not empty, and rebound to the two
 * history rows.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.alipay.AlipayChargeActivity;
import com.jaltelio.QDReader.ui.v3.MessageChargeActivity;
import com.jaltelio.QDReader.ui.v3.UnicomCdmaMessageChargeActivity;

/**
 * Click listener for charge options.
 */
final class ChargeOptionClickListener implements View.OnClickListener {
    final ChargeMainActivity activity;
    private final String channelId;
    private final String url;
    private final String chargeValue;

    ChargeOptionClickListener(ChargeMainActivity activity, String channelId,
                               String url, String chargeValue) {
        this.activity = activity;
        this.channelId = channelId;
        this.url = url;
        this.chargeValue = chargeValue;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty channel id does nothing at all: no screen opens, nothing is tracked and
        // the history is left as it is.
        if (this.channelId != null && !"".equals(this.channelId)) {
            if (this.channelId.equalsIgnoreCase("g_4_alipay_shortcut")) {
                // Alipay shortcut -> AlipayChargeActivity
                Intent intent = new Intent(this.activity, AlipayChargeActivity.class);
                // The shortcut branch passes only the channel key, with no url.
                intent.putExtra("key", this.channelId);
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_1_alipay_debitcard")) {
                // Alipay debit card -> AlipayChargeActivity
                Intent intent = new Intent(this.activity, AlipayChargeActivity.class);
                intent.putExtra("url", this.url);
                intent.putExtra("key", this.channelId);
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_4_mmmarket_shortcut")) {
                // MM market -> IAPActivity
                Intent intent = new Intent(this.activity, IAPActivity.class);
                // This branch passes only the url, with no key.
                intent.putExtra("url", this.url);
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_1_alipay_creditcard")) {
                // Alipay credit card -> AlipayChargeActivity
                Intent intent = new Intent(this.activity, AlipayChargeActivity.class);
                intent.putExtra("url", this.url);
                intent.putExtra("key", this.channelId);
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_3_umpaypay_mobilesms")) {
                // Mobile SMS -> MessageChargeActivity
                Intent intent = new Intent();
                // The mobile SMS screen is started with no extras.
                intent.setClass(this.activity, MessageChargeActivity.class);
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_3_huajianpay_sms9165")) {
                // CDMA SMS -> UnicomCdmaMessageChargeActivity
                Intent intent = new Intent();
                intent.setClass(this.activity, UnicomCdmaMessageChargeActivity.class);
                intent.putExtra("url", this.url);
                intent.putExtra("key", this.channelId);
                // The two huajianpay branches differ only in this channel extra, CDMA here and
                // WCDMA below.
                intent.putExtra("channel", "CDMA");
                this.activity.startActivity(intent);
            } else if (this.channelId.equalsIgnoreCase("g_3_huajianpay_sms5556")) {
                // WCDMA SMS -> UnicomCdmaMessageChargeActivity
                Intent intent = new Intent();
                intent.setClass(this.activity, UnicomCdmaMessageChargeActivity.class);
                intent.putExtra("url", this.url);
                intent.putExtra("key", this.channelId);
                intent.putExtra("channel", "WCDMA");
                this.activity.startActivity(intent);
            } else {
                // Default: open browser
                this.activity.openBrowser(this.url);
            }

            // The tap is tracked after the screen is started, whichever branch ran.
            this.activity.trackCmfu("NewCharge", this.channelId, "", "", "",
                    this.activity.application.cmfuChannel);

            // Update last charge history
            if (this.activity.lastChargeName1View.getText().toString() != null
                    && !this.activity.lastChargeName1View.getText().toString().equals(this.chargeValue)) {
                // The old slot 1 moves to slot 2 only when the name shown in slot 1 differs from
                // this charge. Its name comes from the view text, while its url and key come from
                // the stored slot 1 settings. Example: slot 1 shows "A" and the user taps "B", so
                // slot 2 becomes A with A's url and key. Tapping "B" again leaves slot 2 alone,
                // because the shown name now equals "B".
                DataRequestHelper.putSetting(this.activity.getDataStore(),
                        "SettingLastCharge2",
                        this.activity.lastChargeName1View.getText().toString());
                DataRequestHelper.putSetting(this.activity.getDataStore(),
                        "SettingLastChargeUrl2",
                        DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(),
                                "SettingLastChargeUrl1", ""));
                DataRequestHelper.putSetting(this.activity.getDataStore(),
                        "SettingLastChargeKey2",
                        DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(),
                                "SettingLastChargeKey1", ""));
            }

            // Slot 1 is always overwritten with this option's name, url and key, even when slot 2
            // was not shifted.
            DataRequestHelper.putSetting(this.activity.getDataStore(),
                    "SettingLastCharge1", this.chargeValue);
            DataRequestHelper.putSetting(this.activity.getDataStore(),
                    "SettingLastChargeUrl1", this.url);
            DataRequestHelper.putSetting(this.activity.getDataStore(),
                    "SettingLastChargeKey1", this.channelId);

            // Refresh displayed values
            this.activity.lastCharge1 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastCharge1", "");
            // All six values are read back from the store, with "" as the default, so the
            // activity's fields match what was saved.
            this.activity.lastChargeUrl1 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastChargeUrl1", "");
            this.activity.lastChargeKey1 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastChargeKey1", "");
            this.activity.lastCharge2 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastCharge2", "");
            this.activity.lastChargeUrl2 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastChargeUrl2", "");
            this.activity.lastChargeKey2 = DataRequestHelper.getSettingOrDefault(
                    this.activity.getDataStore(), "SettingLastChargeKey2", "");

            // Each history row is made visible only when its name is not empty. Nothing here hides
            // a row, so rows that are already visible stay visible.
            if (this.activity.lastCharge1 != null
                    && this.activity.lastCharge1.length() > 0) {
                this.activity.chargeHistoryLayout.setVisibility(View.VISIBLE);
                this.activity.chargeType1Layout.setVisibility(View.VISIBLE);
                this.activity.lastChargeName1View.setText(this.activity.lastCharge1);
            }

            if (this.activity.lastCharge2 != null
                    && this.activity.lastCharge2.length() > 0) {
                this.activity.chargeHistoryLayout.setVisibility(View.VISIBLE);
                this.activity.chargeType2Layout.setVisibility(View.VISIBLE);
                this.activity.lastChargeName2View.setText(this.activity.lastCharge2);
            }

            // Both rows are rebound with the refreshed values, so tapping a history row uses its
            // newly saved url, key and name. Slot 2 is rebound even when it is empty.
            this.activity.bindItemClick(this.activity.chargeType1Layout,
                    this.activity.lastChargeUrl1, this.activity.lastChargeKey1,
                    this.activity.lastCharge1);
            this.activity.bindItemClick(this.activity.chargeType2Layout,
                    this.activity.lastChargeUrl2, this.activity.lastChargeKey2,
                    this.activity.lastCharge2);
        }
    }
}
