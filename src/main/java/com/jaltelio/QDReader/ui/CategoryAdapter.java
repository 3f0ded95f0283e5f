/*
 * Feeds the category manager's drag list from the static list held by SortManagerActivity, so
 * every read here and the static remove and insert act on that one shared list. getView reuses
 * rows through ViewHolder and tags each cancel button with its row position for the activity's
 * shared click listener. saveOrder writes list positions back as show order in one batch, then
 * reloads the list from the data store and redraws.
 */
package com.jaltelio.QDReader.ui;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequest;
import com.jaltelio.QDReader.DataAccess.WriteAction;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter
{
  final SortManagerActivity activity;

  public CategoryAdapter(SortManagerActivity paramSortManagerActivity)
  {
    this.activity = paramSortManagerActivity;
  }

  @Override
  public final int getCount()
  {
    return SortManagerActivity.getSortList().size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return SortManagerActivity.getSortList().get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so rows can only be told apart by position.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = this.activity.inflater.inflate(R.layout.sort_manager_draglistview_item, null);
      localViewHolder = new ViewHolder();
      localViewHolder.nameText = ((TextView)paramView.findViewById(R.id.music_name));
      localViewHolder.cancelButton = ((ImageView)paramView.findViewById(R.id.btn_cancel));
      // Keeping the holder in the view's tag lets a recycled row skip findViewById.
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.nameText.setText(((GroupEntity)SortManagerActivity.getSortList().get(paramInt)).name);
    // The tag is set on every bind because a recycled button still carries the position of the row
    // it showed before.
    localViewHolder.cancelButton.setTag(Integer.valueOf(paramInt));
    localViewHolder.cancelButton.setOnClickListener(this.activity.clickListener);
    return paramView;
  }

  @Override
  public final void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
    // Invalidating dragList also redraws the rows already on screen, not only the observers of
    // this adapter.
    this.activity.dragList.invalidateViews();
  }

  public static void remove(GroupEntity paramGroupEntity)
  {
    SortManagerActivity.getSortList().remove(paramGroupEntity);
  }

  public static void insert(GroupEntity paramGroupEntity, int paramInt)
  {
    SortManagerActivity.getSortList().add(paramInt, paramGroupEntity);
  }

  // stores the current list position of every category as its show order
  public final void saveOrder()
  {
    ArrayList localArrayList = new ArrayList();
    // The table name is appended to the content URI with no separator added.
    Uri localUri = Uri.parse(new StringBuilder(String.valueOf(this.activity.application.getContentUri())).append("category").toString());
    for (int i = 0; i < SortManagerActivity.getSortList().size(); i++)
    {
      GroupEntity localGroupEntity = (GroupEntity)SortManagerActivity.getSortList().get(i);
      localGroupEntity.showOrder = i;
      ContentValues localContentValues = localGroupEntity.toContentValues();
      // Id is removed so it is not written as a column, and the row is picked by the Id where
      // clause instead. Example: with the list [A id 7, B id 3], A gets showOrder 0 where Id=7 and
      // B gets showOrder 1 where Id=3.
      localContentValues.remove("Id");
      localArrayList.add(new DataRequest(localUri, WriteAction.Update, localContentValues, new StringBuilder("Id=").append(localGroupEntity.id).toString()));
    }
    this.activity.getDataStore().executeBatch(localArrayList);
    // Reloading after the batch makes the list reflect the order as stored.
    SortManagerActivity.setSortList(this.activity.getDataStore().getCategoryList());
    notifyDataSetChanged();
  }
}
