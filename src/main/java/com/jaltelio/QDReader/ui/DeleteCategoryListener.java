/*
 * Dialog click handler that deletes the category at the activity's selectedIndex from the data
 * store, then reloads the shared list and refreshes the adapter if one exists.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.GroupEntity;

final class DeleteCategoryListener
  implements DialogInterface.OnClickListener
{
  final SortManagerActivity activity;

  DeleteCategoryListener(SortManagerActivity paramSortManagerActivity)
  {
    this.activity = paramSortManagerActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // selectedIndex must already hold a valid position when the dialog fires, or get throws
    // IndexOutOfBoundsException.
    GroupEntity localGroupEntity = (GroupEntity)SortManagerActivity.getSortList().get(this.activity.selectedIndex);
    this.activity.getDataStore().deleteCategory(localGroupEntity.id);
    SortManagerActivity.setSortList(this.activity.getDataStore().getCategoryList());
    if (SortManagerActivity.getAdapter(this.activity) != null)
      SortManagerActivity.getAdapter(this.activity).notifyDataSetChanged();
  }
}
