/*
 * Feeds the dialog's option list into its ListView, one row per ChargeOption showing that option's
 * display text.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class ChargeOptionAdapter extends BaseAdapter {
    final ChargeOptionDialog dialog;

    ChargeOptionAdapter(ChargeOptionDialog chargeOptionDialog) {
        this.dialog = chargeOptionDialog;
    }

    /**
     * Reads the dialog's list on each call, so a list swapped in by setOptions is the one counted.
     */
    public final int getCount() {
        return this.dialog.options.size();
    }

    /**
     * Returns the position itself, boxed, rather than the option at that position.
     */
    public final Object getItem(int arg0) {
        return Integer.valueOf(arg0);
    }

    public final long getItemId(int arg0) {
        return (long) arg0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = ((Activity) this.dialog.context).getLayoutInflater().inflate((int) R.layout.game_checkcharge_dialog_item, parent, false);
            // The row stores itself as its tag, so a recycled row's getTag yields the same view
            // back.
            view.setTag(view);
        } else {
            view = (View) convertView.getTag();
        }
        ((TextView) view.findViewById(R.id.priceName)).setText(((ChargeOption) this.dialog.options.get(position)).getDisplayText());
        return view;
    }
}
