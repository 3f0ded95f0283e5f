package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

final class ChargeOptionItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeOptionDialog dialog;

    ChargeOptionItemClickListener(ChargeOptionDialog chargeOptionDialog) {
        this.dialog = chargeOptionDialog;
    }

    public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
        if (ChargeOptionDialog.getListener(this.dialog) != null) {
            ChargeOptionDialog.getListener(this.dialog).onOptionSelected(position);
            this.dialog.cancel();
        }
    }
}
