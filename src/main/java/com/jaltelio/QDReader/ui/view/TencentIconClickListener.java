/*
 * Toggles QQ sharing on the recommend-ticket view, using the QQ text view's tag, a drawable id, as
 * its on/off state. When the user is logged in and the icon is dark, it turns the icon on if a
 * Tencent token is stored, and otherwise starts authorization. When the icon is bright, it
 * switches back to dark and clears the QQ selection. Logged-out users get a toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

final class TencentIconClickListener implements View.OnClickListener
{
  final RecommendTicketView ticketView;

  TencentIconClickListener(RecommendTicketView paramRecommendTicketView)
  {
    ticketView = paramRecommendTicketView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (BaseActivity.isLoggedIn())
    {
      // The tag must be an Integer drawable id, because any other tag type throws a
      // ClassCastException here.
      if (((Integer)RecommendTicketView.getQqText(ticketView).getTag()).intValue() == R.drawable.tencent_small_icon_dark)
      {
        String str1 = null;
        // A stored token means the QQ account is already authorized
        if ((ticketView.tencentWeibo.fileInfo != null) && (ticketView.tencentWeibo.fileInfo.bookId > 0L))
          str1 = ticketView.activity2.getDataStore().getUserTokens(ticketView.tencentWeibo.fileInfo.bookId).tencentToken;
        if ((str1 != null) && (!"".equals(str1)))
        {
          ticketView.activateQqIcon();
          return;
        }
        ticketView.startTencentAuth();
        return;
      }
      if (((Integer)RecommendTicketView.getQqText(ticketView).getTag()).intValue() == R.drawable.tencent_small_icon_bright)
      {
        // Tag and background are changed together so the stored state keeps matching what is
        // drawn.
        RecommendTicketView.getQqText(ticketView).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
        RecommendTicketView.getQqText(ticketView).setBackgroundResource(R.drawable.tencent_small_icon_dark);
        RecommendTicketView.clearQqSelected(ticketView);
        return;
      }
    }
    else
    {
      Toast.makeText(ticketView.activity2, "你尚未登录云帆账户", 3000).show();
    }
  }
}
