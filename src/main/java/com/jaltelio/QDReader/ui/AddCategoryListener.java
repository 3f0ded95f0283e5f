/*
 * Handles the add button of the category manager: it reads the trimmed name from addSortEdit and
 * rejects it if it matches a stored category name. Otherwise it stores a new category stamped with
 * the current time, reloads the shared list from the data store and refreshes the adapter. The
 * input box is cleared in every case.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.model.GroupEntity;

final class AddCategoryListener implements View.OnClickListener
{
  final SortManagerActivity activity;

  AddCategoryListener(SortManagerActivity paramSortManagerActivity)
  {
    this.activity = paramSortManagerActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Trimming turns a name made only of spaces into an empty string, which falls to the else
    // branch below.
    this.activity.currentSort = this.activity.addSortEdit.getText().toString().trim();
    // The list is reloaded before the duplicate check, so the name is compared against what is
    // stored and not against a stale list.
    SortManagerActivity.setSortList(this.activity.getDataStore().getCategoryList());
    // a name that already exists is rejected by clearing it
    for (int i = 0; i < SortManagerActivity.getSortList().size(); i++)
    {
      if (this.activity.currentSort.equals(((GroupEntity)SortManagerActivity.getSortList().get(i)).name))
      {
        Toast.makeText(this.activity.context, "该分类已经存在,请编辑其他分类!", 1).show();
        // Emptying currentSort sends a duplicate name to the else branch as well, so it adds
        // nothing and also shows the second toast.
        this.activity.currentSort = "";
      }
    }
    if ((SortManagerActivity.getSortList() != null) && (this.activity.dragList != null) && (this.activity.currentSort.length() > 0))
    {
      GroupEntity localGroupEntity = new GroupEntity();
      localGroupEntity.createTime = System.currentTimeMillis();
      localGroupEntity.name = this.activity.currentSort;
      this.activity.getDataStore().addCategory(localGroupEntity);
      SortManagerActivity.setSortList(this.activity.getDataStore().getCategoryList());
      if (SortManagerActivity.getAdapter(this.activity) != null)
        SortManagerActivity.getAdapter(this.activity).notifyDataSetChanged();
    }
    else
    {
      Toast.makeText(this.activity.context, "请输入分类名！", 1).show();
    }
    this.activity.addSortEdit.setText("");
  }
}
