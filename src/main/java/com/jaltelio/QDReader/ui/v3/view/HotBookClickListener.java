/*
 * Opens a recommendation detail list for a tapped item. The view's tag gives the item's position
 * in the owner's orderOneBooks, from which a group id and a title are read to build the request
 * URL, start HotBookActivity and record a tracking event.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.ui.v3.HotBookActivity;

  final class HotBookClickListener
    implements View.OnClickListener
  {
    final RecommendView owner;
    
    HotBookClickListener(RecommendView owner)
    {
      this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
      // The tag must parse as a decimal integer, e.g. tag "3" selects the fourth item.
      int position = Integer.valueOf(view.getTag().toString()).intValue();
      int groupId = ((BookUpdate)this.owner.orderOneBooks.get(position)).updateCount;
      String title = ((BookUpdate)this.owner.orderOneBooks.get(position)).latestChapterName;
      this.owner.requestUrl = ("http://4.if.bookapi.example/BookStoreAPI/GetRecommendDetail.ashx?GroupId=" + groupId);
      Intent intent = new Intent(this.owner.activity, HotBookActivity.class);
      intent.putExtra("URL", this.owner.requestUrl);
      intent.putExtra("Title", title);
      this.owner.activity.startActivity(intent);
      this.owner.activity.trackCmfu("BookStoreSiteType", "", "", title, "", this.owner.activity.qdApplication.cmfuPageId);
    }
  }
