/*
 * Starts a charge when a row whose status is -1 is tapped, passing that row's cover string to the
 * list's charge handler.
 */
package com.jaltelio.QDReader.IAP;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.BookBrief;

final class ChargeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IAP_ChargeView_List list;

  ChargeItemClickListener(IAP_ChargeView_List list)
  {
    this.list = list;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // position 0 is the list header, items start after it
    if (position < 1)
      return;
    // bookId serves as the row's status. Only -1 starts a charge, so 0 and any other value do
    // nothing.
    int status = ((BookBrief)this.list.items.get(position - 1)).bookId;
    String cover = ((BookBrief)this.list.items.get(position - 1)).cover;
    if ((status != 0) && (status == -1))
      this.list.chargeHandler.startCharge(cover);
  }
}
