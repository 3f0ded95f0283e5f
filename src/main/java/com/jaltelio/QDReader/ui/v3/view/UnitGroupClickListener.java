/*
 * Handles taps on a group row of the unit list: for a unit whose id has no tab-state entry, it
 * shows a progress dialog and runs a RentUnitSubmitTask for that unit in the background.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

final class UnitGroupClickListener implements ExpandableListView.OnGroupClickListener {
    UnitGroupClickListener(RentUnitView panel) {
        this.panel = panel;
    }

    static RentUnitView getPanel(UnitGroupClickListener listener) {
        return listener.panel;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
        if (this.panel.activity.chapterIdArray != null && this.panel.activity.chapterIdArray.length() > 0) {
            JSONObject unit = this.panel.activity.chapterIdArray.optJSONObject(groupPosition);
            // A missing UnitId reads as 0 and is looked up like any other id.
            long unitId = unit.optLong("UnitId", 0L);
            if (!this.panel.activity.tabStates.containsKey(unitId)) {
                Activity ctx = this.panel.activity;
                StringBuilder text = new StringBuilder();
                text.append("正在提交，请稍候...\n");
                text.append(panel.activity.getRandomMingju());
                // Indeterminate and cancelable, with no title; a line from getRandomMingju follows
                // the waiting text.
                this.panel.progressDialog = ProgressDialog.show(ctx, null, text.toString(), true, true);
                this.panel.activity.runInBackground(new RentUnitSubmitTask(this, unitId));
            }
        }
        // Returning false lets the list still expand or collapse the group as usual.
        return false;
    }

    final RentUnitView panel;
}
