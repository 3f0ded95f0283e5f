/*
 * Holds a vote-history row's three text views between getView calls.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class VoteHistoryViewHolder
{
  public TextView descriptionText;
  public TextView timeText;
  public TextView usernameText;
}
