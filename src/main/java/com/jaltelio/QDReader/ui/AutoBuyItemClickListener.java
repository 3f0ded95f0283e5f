/*
 * Toggles one row on the auto-buy list: the tapped position is added to or removed from
 * selectedBooks, and the row's checkbox is set to match.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

final class AutoBuyItemClickListener implements AdapterView.OnItemClickListener {
    final AutoBuyActivity activity;

    AutoBuyItemClickListener(AutoBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckableItemHolder holder = (CheckableItemHolder) view.getTag();
        if (activity.selectedBooks.contains(position)) {
            // Boxing with Integer.valueOf selects List.remove(Object). A bare int would remove by
            // index instead, so position 5 would drop the sixth entry.
            activity.selectedBooks.remove(Integer.valueOf(position));
            holder.checkBox.setChecked(false);
            return;
        }
        activity.selectedBooks.add(position);
        holder.checkBox.setChecked(true);
    }
}
