/*
 * Adapter listing the books in the owner's jsonArray, one row per element showing the book name
 * and either a cover loaded by BookId or the default cover when the owner is in no-image mode.
 * Rows are reused through an ItemHolder kept as the view's tag, and a null array gives an empty
 * list.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class UserRecommendAdapter extends BaseAdapter
{
  final UserCenterView owner;

  UserRecommendAdapter(UserCenterView paramUserCenterView)
  {
    this.owner = paramUserCenterView;
  }

  UserRecommendAdapter(UserCenterView paramUserCenterView, byte paramByte)
  {
    this(paramUserCenterView);
  }

  @Override
  public final int getCount()
  {
    return this.owner.jsonArray != null ? this.owner.jsonArray.length() : 0;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    JSONObject localJSONObject;
    try
    {
      localJSONObject = this.owner.jsonArray.getJSONObject(paramInt);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
      localJSONObject = null;
    }
    // An element that is not a JSON object, or an index out of range, makes getView return null
    // instead of a row.
    if (localJSONObject == null)
    {
      paramView = null;
    }
    else
    {
      // Only a newly inflated row gets a holder; a reused row must already carry the ItemHolder
      // set here.
      if (paramView == null)
      {
        paramView = this.owner.inflater.inflate(R.layout.bookstore_user_recommend_item, null);
        ItemHolder localItemHolder2 = new ItemHolder((byte)0);
        localItemHolder2.imageView = ((ImageView)paramView.findViewById(R.id.bookstore_coverimage_img));
        localItemHolder2.textView = ((TextView)paramView.findViewById(R.id.bookstore_coverimage_name));
        paramView.setTag(localItemHolder2);
      }
      ItemHolder localItemHolder1 = (ItemHolder)paramView.getTag();
      // A missing BookName or BookId is only logged: a missing BookName leaves the reused row's
      // old name and cover, and a missing BookId sets the new name but keeps the old cover.
      try
      {
        localItemHolder1.textView.setText(localJSONObject.getString("BookName"));
        if (!this.owner.noImageMode)
          UserCenterView.getImageLoader(this.owner).load(localJSONObject.getInt("BookId"), localItemHolder1.imageView);
        else
          localItemHolder1.imageView.setImageResource(R.drawable.defaultcover);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    return paramView;
  }
}
