/*
 * Handles taps on the cash-gift panel's option rows and submit button by switching on the view id.
 * The four coin rows form one radio-style group and the three ticket rows form another. A tap
 * stores a value in the panel's selectedCoinOption or selectedTicketOption, shows the selected
 * icon on that row, resets the other icons in its group and disables the chosen row. Submit passes
 * both choices and the two bind flags to the panel's data source.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class PayOptionClickListener implements View.OnClickListener {

    final CashGiftView panel;

    PayOptionClickListener(CashGiftView cashGiftView) {
        panel = cashGiftView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ds_submit_btn:
            // With no data source, submit does nothing. The call carries the action tag "cg", the
            // ticket choice, the coin choice and the Sina and Tencent flags; the other arguments
            // are fixed empty strings and zeros.
            if (panel.dataSource != null) {
                panel.dataSource.onItemAction("cg", panel.selectedTicketOption, "", 0, 0, panel.selectedCoinOption,
                        "", CashGiftView.getSinaBound(panel), CashGiftView.getQqBound(panel));
            }
            break;
        case R.id.ds_layout1:
            // Disabling the chosen row means a second tap on it does nothing until another row in
            // the group is picked and enables it again.
            panel.selectedCoinOption = 1;
            panel.option1Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option2Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option3Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option4Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option1Layout.setEnabled(false);
            panel.option2Layout.setEnabled(true);
            panel.option3Layout.setEnabled(true);
            panel.option4Layout.setEnabled(true);
            break;
        case R.id.ds_layout2:
            panel.selectedCoinOption = 2;
            panel.option1Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option2Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option3Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option4Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option1Layout.setEnabled(true);
            panel.option2Layout.setEnabled(false);
            panel.option3Layout.setEnabled(true);
            panel.option4Layout.setEnabled(true);
            break;
        case R.id.ds_layout3:
            panel.selectedCoinOption = 3;
            panel.option1Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option2Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option3Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option4Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option1Layout.setEnabled(true);
            panel.option2Layout.setEnabled(true);
            panel.option3Layout.setEnabled(false);
            panel.option4Layout.setEnabled(true);
            break;
        case R.id.ds_layout4:
            panel.selectedCoinOption = 4;
            panel.option1Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option2Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option3Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option4Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option1Layout.setEnabled(true);
            panel.option2Layout.setEnabled(true);
            panel.option3Layout.setEnabled(true);
            panel.option4Layout.setEnabled(false);
            break;
        case R.id.ds_layout6:
            // The ticket group is separate from the coin group, so picking here leaves
            // selectedCoinOption and the coin icons untouched.
            panel.selectedTicketOption = 1;
            panel.option6Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option7Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option8Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option6Layout.setEnabled(false);
            panel.option7Layout.setEnabled(true);
            panel.option8Layout.setEnabled(true);
            break;
        case R.id.ds_layout7:
            panel.selectedTicketOption = 2;
            panel.option6Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option7Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option8Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option6Layout.setEnabled(true);
            panel.option7Layout.setEnabled(false);
            panel.option8Layout.setEnabled(true);
            break;
        case R.id.ds_layout8:
            // The third ticket row stores 5, not 3, so the values sent for rows 6, 7 and 8 are 1,
            // 2 and 5.
            panel.selectedTicketOption = 5;
            panel.option6Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option7Icon.setImageResource(R.drawable.qd_coin_normal);
            panel.option8Icon.setImageResource(R.drawable.qd_coin_selecte);
            panel.option6Layout.setEnabled(true);
            panel.option7Layout.setEnabled(true);
            panel.option8Layout.setEnabled(false);
            break;
        }
    }

}
