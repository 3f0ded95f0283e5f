/*
 * Maps the buttons of BuyActivity onto the pages of its dragSpace: the rent, unit-buy and
 * chapter-buy tabs snap to pages 0, 1 and 2, and the back button finishes with result 0, handing
 * back the activity's own starting Intent.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class BuyTabClickListener
  implements View.OnClickListener
{
  final BuyActivity activity;

  BuyTabClickListener(BuyActivity paramBuyActivity)
  {
    this.activity = paramBuyActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.buy_back)
    {
      Intent localIntent = this.activity.getIntent();
      this.activity.setResult(0, localIntent);
      this.activity.finish();
    }
    else if (paramView.getId() == R.id.buy_unit_rent)
    {
      // Each snap checks the child count first, so a tab whose page has not been added does
      // nothing.
      if (this.activity.dragSpace.getChildCount() > 0)
        this.activity.dragSpace.snapToPage(0);
    }
    else if (paramView.getId() == R.id.buy_unit_buy)
    {
      if (this.activity.dragSpace.getChildCount() > 1)
        this.activity.dragSpace.snapToPage(1);
    }
    else if ((paramView.getId() == R.id.buy_chapter_buy) && (this.activity.dragSpace.getChildCount() > 2))
    {
      this.activity.dragSpace.snapToPage(2);
    }
  }
}
