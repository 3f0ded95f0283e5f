/*
 * Feeds an expandable list from the manager's data. Group rows come from the group titles list.
 * Child rows come from a parallel list of lists of CompactGameItem, where each item fills one row
 * with up to two games. Clicking the first icon attaches a ShowGameListener, and the second a
 * GameDownloadClickListener. Clicking a group row hands its position and expanded state to a
 * GameGroupExpandClickListener. Group count comes from the titles while children come from
 * childItems, so childItems needs an entry for every title index.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.CompactGameItem;
import com.jaltelio.QDReader_C1000616.R;

import java.util.List;

public final class GameItemAction extends BaseExpandableListAdapter
{
  final QDGameViewManage manage;

  // Static access to the owning view manager for the click listeners
  static QDGameViewManage getManage(GameItemAction paramGameItemAction)
  {
    return paramGameItemAction.manage;
  }

  public GameItemAction(QDGameViewManage paramQDGameViewManage)
  {
    this.manage = paramQDGameViewManage;
  }

  @Override
  public final Object getChild(int paramInt1, int paramInt2)
  {
    // The outer list is indexed by group position and the inner list by child position within that
    // group.
    return ((List)QDGameViewManage.getChildItems(this.manage).get(paramInt1)).get(paramInt2);
  }

  @Override
  public final long getChildId(int paramInt1, int paramInt2)
  {
    // Ids are only the child position, so they repeat across groups, and hasStableIds reports
    // false.
    return paramInt2;
  }

  @Override
  public final int getChildrenCount(int paramInt)
  {
    return ((List)QDGameViewManage.getChildItems(this.manage).get(paramInt)).size();
  }

  @Override
  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null)
    {
      localView = QDGameViewManage.getInflater(this.manage).inflate(R.layout.game_listchild_layout, paramViewGroup, false);
      // The view is stored as its own tag, so a recycled convertView yields itself.
      localView.setTag(localView);
    }
    else
    {
      localView = (View)paramView.getTag();
    }
    ImageView imgOne = (ImageView)localView.findViewById(R.id.imgOne);
    ImageView imgTwo = (ImageView)localView.findViewById(R.id.imgTwo);
    TextView gameNameOne = (TextView)localView.findViewById(R.id.gameNameOne);
    TextView markText = (TextView)localView.findViewById(R.id.markText);
    TextView gameNameTwo = (TextView)localView.findViewById(R.id.gameNameTwo);
    TextView markTextTwo = (TextView)localView.findViewById(R.id.markTextTwo);
    ImageView heartImgTwo = (ImageView)localView.findViewById(R.id.heartImgTwo);
    CompactGameItem item = (CompactGameItem)((List)QDGameViewManage.getChildItems(this.manage).get(paramInt1)).get(paramInt2);
    QDGameViewManage.getImageLoader(this.manage).loadImage(item.getIconUrl(), imgOne);
    gameNameOne.setText(item.getGameName());
    markText.setText(item.getMarkText());
    imgOne.setOnClickListener(new ShowGameListener(this, item));
    // A null second name means the row holds only one game.
    if (item.getGameNameTwo() != null)
    {
      gameNameTwo.setText(item.getGameNameTwo());
      markTextTwo.setText(item.getMarkTextTwo());
      // Value 0 is VISIBLE, which restores a slot that an earlier binding of this recycled view
      // may have hidden.
      imgTwo.setVisibility(0); gameNameTwo.setVisibility(0); markTextTwo.setVisibility(0); heartImgTwo.setVisibility(0);
      QDGameViewManage.getImageLoader(this.manage).loadImage(item.getIconUrlTwo(), imgTwo);
      imgTwo.setOnClickListener(new GameDownloadClickListener(this, item));
    }
    else
    {
      // Row holds only one game: hide the second slot
      imgTwo.setVisibility(4);
      // Value 4 is INVISIBLE, which keeps the slot's space so the first game keeps its place in
      // the row.
      gameNameTwo.setVisibility(4);
      markTextTwo.setVisibility(4);
      heartImgTwo.setVisibility(4);
    }
    return localView;
  }

  @Override
  public final Object getGroup(int paramInt)
  {
    return QDGameViewManage.getGroupTitles(this.manage).get(paramInt);
  }

  @Override
  public final int getGroupCount()
  {
    return QDGameViewManage.getGroupTitles(this.manage).size();
  }

  @Override
  public final long getGroupId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null)
    {
      localView = QDGameViewManage.getInflater(this.manage).inflate(R.layout.game_parent_layout, paramViewGroup, false);
      localView.setTag(localView);
    }
    else
    {
      localView = (View)paramView.getTag();
    }
    ((TextView)localView.findViewById(R.id.gameTypeName)).setText((CharSequence)QDGameViewManage.getGroupTitles(this.manage).get(paramInt));
    // A new listener is attached on every bind, capturing the expanded state current at that
    // moment.
    localView.setOnClickListener(new GameGroupExpandClickListener(this, paramBoolean, paramInt));
    return localView;
  }

  @Override
  public final boolean hasStableIds()
  {
    return false;
  }

  @Override
  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return true;
  }
}
