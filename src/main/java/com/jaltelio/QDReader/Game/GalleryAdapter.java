/*
 * Supplies gallery banner views, one per entry in the manager's gallery list. Each view shows that
 * entry's image, loaded by the manager's image loader.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

final class GalleryAdapter extends BaseAdapter
{
  final QDGameViewManage manage;

  private GalleryAdapter(QDGameViewManage paramQDGameViewManage)
  {
    this.manage = paramQDGameViewManage;
  }

  // Package-visible entry point; the byte argument is unused
  GalleryAdapter(QDGameViewManage paramQDGameViewManage, byte paramByte)
  {
    this(paramQDGameViewManage);
  }

  @Override
  public final int getCount()
  {
    return QDGameViewManage.getGalleryList(this.manage).size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    // Returns the boxed position rather than the GameInfo, so callers get an index back.
    return Integer.valueOf(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null)
    {
      localView = QDGameViewManage.getInflater(this.manage).inflate(R.layout.game_index_galleryitem, paramViewGroup, false);
      // The view is its own tag, so the recycled-view branch below gets the same view back.
      localView.setTag(localView);
    }
    else
    {
      localView = (View)paramView.getTag();
    }
    ImageView galleryImg = (ImageView)localView.findViewById(R.id.galleryImg);
    // Position indexes the same list that getCount sizes, so the two stay consistent.
    QDGameViewManage.getImageLoader(this.manage).loadImage(((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getImageUrl(), galleryImg);
    return localView;
  }
}
