/*
 * Caches a user row's go text, delete button and name views, so UserAdapter skips findViewById on
 * recycled rows.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.Button;
import android.widget.TextView;

public final class ViewHolder {
  TextView goText;
  Button deleteButton;
  TextView nameText;
  final UserActivity activity;

  public ViewHolder(UserActivity userActivity) {
    this.activity = userActivity;
  }
}
