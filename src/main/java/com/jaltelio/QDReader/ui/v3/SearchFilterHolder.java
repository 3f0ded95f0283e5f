/*
 * Holds the views and strings for one search filter entry, namely a PredicateLayout, an ImageView
 * and its text, key and value, together with the owning activity; it has no behaviour of its own.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.ImageView;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class SearchFilterHolder {
	public PredicateLayout layout;
	public ImageView imageView;
	public String text;
	public String key;
	public String value;
	final BigSearchHeaderView_FliterActivity activity;

	SearchFilterHolder(BigSearchHeaderView_FliterActivity paramActivity) {
		this.activity = paramActivity;
	}
}
