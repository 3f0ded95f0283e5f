/*
 * Adapter that feeds a gallery from the detail manager's list of image URLs. The count and items
 * come straight from that list, and each item id is simply its position. Each row view is inflated
 * from the gallery image layout when no recycled view is offered. The manager's image fetcher then
 * loads the image at that position's URL into the row.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltelio.QDReader_C1000616.R;

final class GameGalleryAdapter extends BaseAdapter 
{
	final GameDetailViewManage detailViewManage;
	private GameGalleryAdapter(GameDetailViewManage viewManage)
    {
		this.detailViewManage = viewManage;
	}

	// The byte argument is unused.
	GameGalleryAdapter(GameDetailViewManage viewManage, byte unused)
	{
		this(viewManage);
	}

	public final int getCount()
	{
		return GameDetailViewManage.imageUrlsOf(detailViewManage).size();
	}
	
	public final Object getItem(int position) 
	{
		return GameDetailViewManage.imageUrlsOf(detailViewManage).get(position);
	}
	
	public final long getItemId(int position) 
	{
		return position;
	}
	
	public final View getView(int position, View convertView,
			ViewGroup parent) 
	{
		View galleryView = null;
		if(convertView == null)
		{
			galleryView = detailViewManage.inflater.inflate(
					R.layout.game_detail_gallery_img, parent, false);
			// The view stores itself as its own tag, so a recycled convertView hands itself back
			// through getTag in the else branch.
			galleryView.setTag(galleryView);
		}
		else 
		{
			galleryView = (View) convertView.getTag();
		}
		ImageView imgView = (ImageView) galleryView.findViewById(R.id.galleryImg);
		
		// The image is requested on every bind, including recycled rows, so a reused row is loaded
		// with the URL for its new position.
		GameDetailViewManage.imageFetcherOf(detailViewManage).loadImage((String) GameDetailViewManage.imageUrlsOf(detailViewManage).get(position), imgView);
		return galleryView;
	}

}
