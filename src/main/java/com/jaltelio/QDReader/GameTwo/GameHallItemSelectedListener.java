/*
 * Keeps the page dots in step with the selected item by passing the new position and the manager's
 * dot views to GameHallViewManage.highlightDot.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.AdapterView;

final class GameHallItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final GameHallViewManage manage;

  GameHallItemSelectedListener(GameHallViewManage paramGameHallViewManage)
  {
    this.manage = paramGameHallViewManage;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    GameHallViewManage.highlightDot(paramInt, GameHallViewManage.readDotViews(this.manage));
  }

  /**
   * The dots keep their last state when the selection is cleared.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
