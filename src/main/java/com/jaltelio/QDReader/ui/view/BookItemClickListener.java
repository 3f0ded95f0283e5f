/*
 * Handles taps on the channel header list by reading the BookId at the tapped position from the
 * channel's gallery JSON and opening that book when the id is positive. It reports every tap to
 * the activity's tracking call.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelView channelView;
    
    BookItemClickListener(ChannelView channelView)
    {
      this.channelView = channelView;
    }
    

	@Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      // This stays 0 when the row or its BookId is missing or unreadable. In that case no book
      // opens, but tracking still reports "0".
      int i = 0;

      try
      {
        i = channelView.galleryData.getJSONObject(paramInt).getInt("BookId");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      if (i > 0) {
        channelView.openBook(i);
      }
      channelView.activity.trackCmfu("ChannelHeader", channelView.channelId, String.valueOf(paramInt), "GetBook", String.valueOf(i), channelView.activity.application.siteCode);
    }
    
  };
