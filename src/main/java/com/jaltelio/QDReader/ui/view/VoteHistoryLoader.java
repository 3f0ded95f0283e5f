/*
 * Fetches the vote log from ticketView's voteLogUrl and posts the JSON reply to the ticket view's
 * handler with what 0. The request and the hand-off both go through ticketView fields, so
 * voteLogUrl must be set before this runs.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class VoteHistoryLoader
  implements Runnable
{
  final RecommendTicketView ticketView;

  VoteHistoryLoader(RecommendTicketView paramRecommendTicketView)
  {
    ticketView = paramRecommendTicketView;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = ticketView.voteLogLoader.requestJson(ticketView.voteLogUrl, "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 0;
    localMessage.obj = localJSONObject;
    ticketView.handler.sendMessage(localMessage);
  }
}
