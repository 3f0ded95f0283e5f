/*
 * Opens BookStore_SiteType_Activity from the owning RecommendView's activity for one of three
 * navigation buttons, passing a category number as "CCID" and a display label as "Name".
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.BookStore_SiteType_Activity;
import com.jaltelio.QDReader_C1000616.R;

final class NavClickListener
  implements View.OnClickListener
{
  final RecommendView owner;

  NavClickListener(RecommendView paramRecommendView)
  {
    this.owner = paramRecommendView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The main button sends CCID 0 and the mm button CCID 1; any other id returns without opening
    // anything.
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.bookstore_recommend_nav_main:
      Intent localIntent3 = new Intent(this.owner.activity, BookStore_SiteType_Activity.class);
      localIntent3.putExtra("CCID", 0);
      localIntent3.putExtra("Name", "男生");
      this.owner.activity.startActivity(localIntent3);
      return;
    case R.id.bookstore_recommend_nav_mm:
      Intent localIntent2 = new Intent(this.owner.activity, BookStore_SiteType_Activity.class);
      localIntent2.putExtra("CCID", 1);
      localIntent2.putExtra("Name", "女生");
      this.owner.activity.startActivity(localIntent2);
      return;
    // This case has no body, so control leaves the switch and reaches the code below, which sends
    // CCID 2. A case placed after it would be reached by fall-through from here.
    case R.id.bookstore_recommend_nav_wx:
    }
    Intent localIntent1 = new Intent(this.owner.activity, BookStore_SiteType_Activity.class);
    localIntent1.putExtra("CCID", 2);
    localIntent1.putExtra("Name", "出版");
    this.owner.activity.startActivity(localIntent1);
  }
}
