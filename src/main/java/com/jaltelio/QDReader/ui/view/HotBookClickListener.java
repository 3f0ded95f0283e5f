/*
 * Opens HotBookActivity for the book chosen by the clicked view's tag from the owning
 * BookStoreCompleteView's firstListCache, then records the click with trackCmfu.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.ui.v3.HotBookActivity;

final class HotBookClickListener
  implements View.OnClickListener
{
  final BookStoreCompleteView owner;

  HotBookClickListener(BookStoreCompleteView paramBookStoreCompleteView)
  {
    this.owner = paramBookStoreCompleteView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a decimal index: tag "3" reads entry 3 of firstListCache, and a non-numeric
    // tag throws NumberFormatException.
    int i = Integer.valueOf(paramView.getTag().toString()).intValue();
    int j = ((BookUpdate)this.owner.firstListCache.get(i)).updateCount;
    String str = ((BookUpdate)this.owner.firstListCache.get(i)).latestChapterName;
    // The entry's updateCount becomes the GroupId query value of the detail URL, which is also
    // stored on the owner; latestChapterName serves as the title.
    this.owner.detailUrl = ("http://api.bookstore.example/BookStoreAPI/GetRecommendDetail.ashx?GroupId=" + j);
    Intent localIntent = new Intent(this.owner.activity, HotBookActivity.class);
    localIntent.putExtra("URL", this.owner.detailUrl);
    localIntent.putExtra("Title", str);
    localIntent.putExtra("Source", "CompleteView");
    this.owner.activity.startActivity(localIntent);
    String str2 = String.valueOf(i);
    String str3 = str;
    String str4 = "";
    String str5 = this.owner.activity.application.pageTag;
    // Tracking runs after startActivity, with the index as a string, the title and the
    // application's current pageTag.
    this.owner.activity.trackCmfu("CompleteViewMore", "", str2, str3, str4, str5);
  }
}
