/*
 * Holds the child views of one recommendation row so an adapter can fill a recycled row without
 * searching its layout again. It has no logic; whoever creates it assigns every field.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecommendItemHolder {
	public ImageView addBookView;
	public TextView authorView;
	public TextView titleView;
	public TextView subtitleView;
	public RelativeLayout detailLayout;
	public RelativeLayout recommendTitleLayout;
	public TextView descriptionView;
	public TextView countView;
	public TextView tagView;
	public TextView priceView;
	public TextView categoryView;
	public TextView ratingView;
	public ImageView badgeImage;
}
