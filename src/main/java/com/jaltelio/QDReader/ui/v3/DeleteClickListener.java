/*
 * Removes a user row's entry from the data store by its bookId and shows a confirmation toast
 * through the UserActivity's toastHelper.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.model.DownloadFileInfo;

final class DeleteClickListener
  implements View.OnClickListener
{
  final UserAdapter adapter;
  /**
   * The entry that UserAdapter.getView bound to this row's delete button.
   */
  private final DownloadFileInfo info;

  DeleteClickListener(UserAdapter userAdapter, DownloadFileInfo fileInfo)
  {
    this.adapter = userAdapter;
    this.info = fileInfo;
  }

  @Override
  public final void onClick(View view)
  {
    UserAdapter.getActivity(this.adapter).getDataStore().deleteUser(this.info.bookId);
    UserAdapter.getActivity(this.adapter).toastHelper.show(UserAdapter.getActivity(this.adapter), "删除成功", 0);
  }
}
