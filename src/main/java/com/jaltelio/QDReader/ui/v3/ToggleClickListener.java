/*
 * On a click of a user row whose bookId differs from the application's current QD user id, calls
 * goBack on the UserActivity; the current user's row does nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.model.DownloadFileInfo;

final class ToggleClickListener
  implements View.OnClickListener
{
  final UserAdapter adapter;
  private final DownloadFileInfo info;

  ToggleClickListener(UserAdapter userAdapter, DownloadFileInfo fileInfo)
  {
    this.adapter = userAdapter;
    this.info = fileInfo;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.info.bookId != UserAdapter.getActivity(this.adapter).application.getQdUserId())
      UserAdapter.getActivity(this.adapter).goBack();
  }
}
