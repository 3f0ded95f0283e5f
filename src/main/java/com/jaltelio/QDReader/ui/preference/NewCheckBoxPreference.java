/*
 * A checkbox preference that can show a "new" badge to the right of its row's first text view. On
 * each bind it walks the row's view tree depth-first, gathers the TextViews, and sets or clears
 * the badge on the first one according to showNewBadge.
 */
package com.jaltelio.QDReader.ui.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public class NewCheckBoxPreference extends CheckBoxPreference {

	public ArrayList textViews;
	public boolean showNewBadge = false;

	public NewCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Recurses into every ViewGroup and adds leaf TextViews in child order. textViews must already
	 * hold a list before this is called.
	 */
	private void collectTextViews(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) view;
			for (int i = 0; i < v.getChildCount(); i++) {
				collectTextViews(v.getChildAt(i));
			}
		} else {
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				textViews.add(textView);
			}
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		try {
			// A fresh list for each bind keeps views from an earlier row out of the count.
			textViews = new ArrayList();
			collectTextViews(view);
			if (textViews != null && textViews.size() > 0) {
				TextView tv = (TextView) textViews.get(0);
				if (showNewBadge) {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_new_bottom),
							null);
				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
