/*
 * Click handler for rank entries in BookStoreHeaderView: the clicked RelativeLayout's tag must be
 * a RankItemTag, whose name and top id go into the intent as "Name" and "TopId" before the ranking
 * activity starts.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.ui.BookStore_PaiHang_Activity;

final class TopListClickListener
  implements View.OnClickListener
{
  final BookStoreHeaderView parent;

  TopListClickListener(BookStoreHeaderView paramBookStoreHeaderView)
  {
    this.parent = paramBookStoreHeaderView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A view that is not a RelativeLayout, or that carries another tag type, throws a
    // ClassCastException here.
    RankItemTag localRankItemTag = (RankItemTag)((RelativeLayout)paramView).getTag();
    Intent localIntent = new Intent(this.parent.activity, BookStore_PaiHang_Activity.class);
    localIntent.putExtra("Name", localRankItemTag.name);
    localIntent.putExtra("TopId", localRankItemTag.topId);
    this.parent.activity.startActivity(localIntent);
  }
}
