/*
 * Handles a tap on a ranking label. The clicked TextView's tag must be a PaiHangItem, whose
 * rankCount becomes the activity's topId and whose rankType selects the page to show.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.TextView;

final class CategoryClickListener
  implements View.OnClickListener
{
  final BookStore_PaiHang_Activity activity;

  CategoryClickListener(BookStore_PaiHang_Activity paramBookStore_PaiHang_Activity)
  {
    this.activity = paramBookStore_PaiHang_Activity;
  }

  public final void onClick(View paramView)
  {
    PaiHangItem localPaiHangItem = (PaiHangItem)((TextView)paramView).getTag();
    this.activity.topId = localPaiHangItem.rankCount;
    int i = localPaiHangItem.rankType;
    this.activity.selectPage(i);
  }
}
