/*
 * Keeps each unit's IsChecked flag in the activity's chapter array in step with its check box,
 * then refreshes the panel's totals, warns on overselection and redraws the list.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CompoundButton;
import android.widget.Toast;

import org.json.JSONObject;

final class BagCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    BagCheckChangeListener(RentUnitView panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.panel.activity.chapterIdArray != null && this.panel.activity.chapterIdArray.length() > 0) {
            // The tag holds the row index as text and picks the unit at that index.
            int position = Integer.valueOf(button.getTag().toString());
            JSONObject unit = this.panel.activity.chapterIdArray.optJSONObject(position);

            try {
                if (isChecked) {
                    unit.put("IsChecked", 1);
                    RentUnitView.playFlyAnimation(this.panel, button);
                } else {
                    unit.put("IsChecked", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RentUnitView.updateSummary(this.panel);
            // Warns only when bag data is loaded, at least one bag is owned, and the count just
            // recomputed by updateSummary exceeds the available bags.
            if (this.panel.activity.userUnitBag != null && this.panel.activity.userUnitBag.currBagCnt > 0 && this.panel.selectedCount > this.panel.activity.userUnitBag.count) {
                Toast.makeText(this.panel.activity, "可用的月租包不够了,你可以为书包扩容", Toast.LENGTH_SHORT).show();
            }

            this.panel.adapter.notifyDataSetChanged();
        }

    }

    final RentUnitView panel;
}
