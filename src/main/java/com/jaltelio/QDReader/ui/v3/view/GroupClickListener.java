/*
 * Handles a tap on a unit group in UnitBuyView's list: the group position picks a unit in
 * chapterIdArray, and a unit not yet in tabStates gets a progress dialog while UnitSubmitTask
 * loads its chapters.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;

  final class GroupClickListener
    implements ExpandableListView.OnGroupClickListener
  {
    final UnitBuyView owner;
    
    GroupClickListener(UnitBuyView owner)
    {
      this.owner = owner;
    }
    
    /**
     * Static accessor used by UnitSubmitTask to reach the owning view.
     */
    static UnitBuyView getOwner(GroupClickListener listener)
    {
      return listener.owner;
    }
    
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
      if ((this.owner.activity.chapterIdArray != null) && (this.owner.activity.chapterIdArray.length() > 0))
      {
        long unitId = this.owner.activity.chapterIdArray.optJSONObject(groupPosition).optLong("UnitId", 0L);
        if (!this.owner.activity.tabStates.containsKey(Long.valueOf(unitId)))
        {
          // The dialog is indeterminate and cancelable, and is kept in the owner's progressDialog
          // field.
          this.owner.progressDialog = ProgressDialog.show(this.owner.activity, null, "正在提交，请稍候...\n" + this.owner.activity.getRandomMingju(), true, true);
          this.owner.activity.runInBackground(new UnitSubmitTask(this, unitId));
        }
      }
      // Returning false lets the list still expand or collapse the group itself.
      return false;
    }
  }
