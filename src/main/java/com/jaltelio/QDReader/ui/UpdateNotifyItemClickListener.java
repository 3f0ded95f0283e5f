/*
 * Toggles a row's selection when tapped, keeping selectedBooks and that row's check box in step.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

final class UpdateNotifyItemClickListener implements AdapterView.OnItemClickListener {
    final UpdateNotifyActivity activity;

    UpdateNotifyItemClickListener(UpdateNotifyActivity updateNotifyActivity) {
        this.activity = updateNotifyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tag is the CheckableItemHolder the adapter stored when it built the row.
        CheckableItemHolder bookItemViewHolder = (CheckableItemHolder) view.getTag();
        if (this.activity.selectedBooks.contains(position)) {
            // The Integer cast makes this remove(Object), removing the value position rather than
            // the element at that index.
            this.activity.selectedBooks.remove((Integer) position);
            bookItemViewHolder.checkBox.setChecked(false);
        } else {
            this.activity.selectedBooks.add((Integer) position);
            bookItemViewHolder.checkBox.setChecked(true);
        }
    }
}
