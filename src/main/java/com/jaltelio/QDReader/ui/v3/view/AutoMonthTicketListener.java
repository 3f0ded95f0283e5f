/*
 * Saves a checkbox's state to the owner activity's data store each time the box is toggled.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class AutoMonthTicketListener implements CompoundButton.OnCheckedChangeListener {
    final InteractionView owner;

    AutoMonthTicketListener(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // The state is stored as the string "1" when checked and "0" when unchecked.
        DataRequestHelper.putSetting(owner.activity.getDataStore(),
                "SettingAutoMonthTicket", isChecked ? "1" : "0");
    }
}
