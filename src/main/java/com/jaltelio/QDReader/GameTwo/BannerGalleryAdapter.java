package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

/*
 * 用于加载banner数据
 */
final class BannerGalleryAdapter extends BaseAdapter
{
	final GameHallViewManage viewManage;

	private BannerGalleryAdapter(GameHallViewManage mng)
	{
		viewManage = mng;
	}

	BannerGalleryAdapter(GameHallViewManage mng, byte b)
	{
		this(mng);
	}

	@Override
	public final int getCount()
	{
		return GameHallViewManage.readBannerList(viewManage).size();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		return Integer.valueOf(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup)
	{
		View v = paramView;
		if (paramView == null)
		{
			v = GameHallViewManage.readInflater(viewManage).inflate(
					R.layout.game_index_galleryitem, paramViewGroup, false);
			v.setTag(v);
		} else
		{
			v = (View) v.getTag();
		}

		// banner按屏幕宽度铺满，高度按86:33的比例计算
		int width = ((GameBaseActivity) GameHallViewManage.readContext(viewManage)).screenWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width * 33/86);
		ImageView bannerImg = (ImageView) v.findViewById(R.id.galleryImg);
		bannerImg.setLayoutParams(params);
		GameHallViewManage.readPageStat(viewManage).load(
				((GameInfo) GameHallViewManage.readBannerList(viewManage)
						.get(paramInt)).getIconUrl(), bannerImg);

		return v;
	}
}
