/*
 * Builds a search filter screen from a JSON array passed in the intent under
 * "BigSearchFilterJson", turning each array entry into a collapsible group with a title row and a
 * PredicateLayout of tappable options. Every option label carries a SearchFilterHolder tag holding
 * its group's parameter name, its text, its value and its underline icon. updateSelectionState
 * uses that tag to restyle options against selectedKey. onCreate parses the JSON and reads the
 * text-size setting before calling buildFilterViews, which also sizes paraNames and selectedValues
 * to one slot per group. buildSelectedFilter later concatenates the chosen values.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BigSearchHeaderView_FliterActivity extends BaseActivity {

	TextView backButton;
	TextView commitButton;
	LayoutInflater inflater;
	LinearLayout loadingView;
	LinearLayout filterContainer;
	/**
	 * True when the "SettingHD" setting is "1", which makes option labels 18sp instead of 14sp.
	 */
	public boolean useLargeText;
	public String selectedKey;
	/**
	 * Stays null when the extra is missing, empty or fails to parse, and buildFilterViews then
	 * builds no groups.
	 */
	JSONArray filterJson;
	TextView resetButton;
	/**
	 * Parallel arrays indexed by group position, matching the child order of filterContainer.
	 */
	String[] paraNames = null;
	String[] selectedValues = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.big_search_filter_activity);
		String jsonStr = getIntent().getStringExtra("BigSearchFilterJson");
		// Parse errors are only printed, so the screen still opens, just without filter groups.
		if ((jsonStr != null) && (jsonStr.length() > 0))
			try {
				filterJson = new JSONArray(jsonStr);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		inflater = LayoutInflater.from(this);
		backButton = ((TextView) findViewById(R.id.btnBack));
		commitButton = ((TextView) findViewById(R.id.big_search_fliter_commit_btn));
		loadingView = ((LinearLayout) findViewById(R.id.big_search_filter_loading));
		filterContainer = ((LinearLayout) findViewById(R.id.big_search_filter_container));
		resetButton = ((TextView) findViewById(R.id.big_search_fliter_reset_btn));
		String setting = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingHD", "0");
		useLargeText = setting.equalsIgnoreCase("1");

		backButton.setOnClickListener(new BigSearchCloseListener(this));
		resetButton.setOnClickListener(new BigSearchFilterClickListener(this));
		commitButton.setOnClickListener(new FilterConfirmClickListener(this));
		buildFilterViews();
	}

	/**
	 * Concatenates the non-null entries of selectedValues in group order with no separator: {"a",
	 * null, "b"} gives "ab". The result is empty before buildFilterViews has sized the array or
	 * when there are no groups.
	 */
	static String buildSelectedFilter(BigSearchHeaderView_FliterActivity activity) {
		StringBuffer strbuf = new StringBuffer();
		if ((activity.selectedValues != null) && (activity.selectedValues.length > 0)) {
			for (int i = 0; i < activity.selectedValues.length; i++) {
				if (activity.selectedValues[i] != null) {
					strbuf.append(activity.selectedValues[i]);
				}
			}
			String k = "组合筛选==" + strbuf.toString();
		}
		return strbuf.toString();
	}

	private void buildFilterViews() {
		try {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the width and wraps
			// its height.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
			if ((filterJson != null) && (filterJson.length() > 0)) {
				// Clearing first keeps a rebuild from duplicating groups.
				filterContainer.removeAllViews();
				paraNames = new String[filterJson.length()];
				selectedValues = new String[filterJson.length()];
				for (int i = 0; i < filterJson.length(); i++) {
					JSONObject jo = filterJson.getJSONObject(i);
					LinearLayout container = new LinearLayout(this);
					filterContainer.addView(container, p);
					container.setOrientation(LinearLayout.VERTICAL);
					container.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.filter_view_item_split));

					TextView titleView = (TextView) getLayoutInflater().inflate(
							R.layout.filter_view_pop_text_item,
							null);
					// -16777216 is 0xFF000000, opaque black.
					titleView.setTextColor(-16777216);
					container.addView(titleView, p);

					if ((jo != null) && (jo.has("Title"))) {
						titleView.setText(jo.getString("Title"));
					}
					titleView.setOnClickListener(new FilterTextClickListener(this));

					String paraName = null;
					if ((jo != null) && (jo.has("ParaName"))) {
						paraName = jo.getString("ParaName");
					}
					// Stays null when the group has no "ParaName".
					paraNames[i] = paraName;

					JSONArray items = null;
					if ((jo != null) && (jo.has("SearchFilterResult"))) {
						items = jo.getJSONArray("SearchFilterResult");
					}

					PredicateLayout predicateLayout = new PredicateLayout(this);
					predicateLayout.removeAllViews();
					LinearLayout item = null;
					int j = 0;
					// Each option needs "SearchName" and "ParaValue"; a missing key throws a
					// JSONException, which the outer catch takes, so that group and every later
					// group are skipped.
					while (j < items.length()) {
						JSONObject item1 = (JSONObject) items.get(j);
						String text = item1.getString("SearchName");
						String key = item1.getString("ParaValue");
						String info = null;
						if ((item1 != null) && (item1.has("ResultCount"))) {
							info = item1.getString("ResultCount");
						}
						item = (LinearLayout) inflater.inflate(
								R.layout.filter_view_pop_item, null);
						TextView label = (TextView) item.findViewById(R.id.text_item);
						ImageView icon = (ImageView) item.findViewById(R.id.down_line);
						// The count is shown only when it is present and non-zero: "X" with "12"
						// becomes "X(12)", while "0" leaves "X". A non-numeric count throws and is
						// caught by the outer handler.
						if ((info != null) && (Integer.valueOf(info).intValue() != 0))
							label.setText(text + "(" + info + ")");
						else {
							label.setText(text);
						}
						if (useLargeText)
							label.setTextSize(18.0F);
						else {
							label.setTextSize(14.0F);
						}
						// 4 is INVISIBLE, so the hidden underline still reserves its space and the
						// labels do not shift when it appears.
						icon.setVisibility(4);

						// The holder's value field gets the group's parameter name and key gets
						// the option's ParaValue; updateSelectionState compares key against
						// selectedKey.
						SearchFilterHolder holder = new SearchFilterHolder(this);
						holder.value = paraName;
						holder.text = text;
						holder.key = key;
						holder.layout = predicateLayout;
						holder.imageView = icon;
						label.setTag(holder);

						label.setOnClickListener(new FilterTagClickListener(this));

						predicateLayout.addView(item, new com.jaltelio.QDReader.ui.widget.PaneLayoutParams(10, 6));

						j++;
					}

					container.addView(predicateLayout, p);

					// The title's tag points to its option layout so toggleFilterGroup can find
					// it; every group starts GONE (8) with a down arrow.
					titleView.setTag(predicateLayout);
					predicateLayout.setVisibility(8);

					titleView.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.recomend_title_left),
							null,
							getResources().getDrawable(
									R.drawable.v3_book_review_down_arrow),
							null);
					// The first two groups start expanded.
					if ((i == 0) || (i == 1)) {
						// Toggling from GONE shows these groups and switches their arrow to up.
						toggleFilterGroup(titleView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires the title's tag to be a PredicateLayout. It flips that layout between GONE and
	 * VISIBLE, with a down arrow when collapsed and an up arrow when expanded.
	 */
	public final void toggleFilterGroup(TextView titleView) {
		PredicateLayout predicateLayout = (PredicateLayout) titleView
				.getTag();
		if (predicateLayout.getVisibility() == 8) {
			predicateLayout.setVisibility(0);
			titleView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.recomend_title_left), null,
					getResources()
							.getDrawable(R.drawable.v3_book_review_up_arrow),
					null);
		} else {
			predicateLayout.setVisibility(8);
			titleView
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.recomend_title_left), null,
							getResources().getDrawable(
									R.drawable.v3_book_review_down_arrow), null);
		}
	}

  	/**
  	 * Clears selectedKey, then restyles every group against it. This relies on each group
  	 * container holding its title at index 0 and its option layout at index 1, as buildFilterViews
  	 * adds them.
  	 */
  	static void refreshAllSelections(BigSearchHeaderView_FliterActivity activity) {
  		activity.selectedKey = "";
  		int count = activity.filterContainer.getChildCount();
  		for (int i = 0; i < count; i++) {
  			LinearLayout layout = (LinearLayout) activity.filterContainer.getChildAt(i);
  			PredicateLayout predicateLayout = (PredicateLayout) layout.getChildAt(1);
  			activity.updateSelectionState(predicateLayout);
  		}
  	}

  	/**
  	 * A null or empty layout is left alone. Each child must be a LinearLayout whose text_item
  	 * label is tagged with a SearchFilterHolder.
  	 */
  	public final void updateSelectionState(PredicateLayout layout) {
  		if ((layout != null) && (layout.getChildCount() > 0)) {
  			int layoutCount = layout.getChildCount();
  			for (int i = 0; i < layoutCount; i++) {
  				LinearLayout linearLayout = (LinearLayout) layout.getChildAt(i);
  				TextView label = (TextView) linearLayout.findViewById(R.id.text_item);
  				SearchFilterHolder holder = (SearchFilterHolder) label
  						.getTag();
  				// Keys are compared ignoring case. The matching option is disabled, turned red
  				// (-65536 is 0xFFFF0000) and underlined; all other options are re-enabled, greyed
  				// and have their underline hidden.
  				if (holder.key.equalsIgnoreCase(selectedKey)) {
  					label.setEnabled(false);
  					label.setTextColor(-65536);
  					holder.imageView.setVisibility(0);
  				} else {
  					label.setEnabled(true);
  					label.setTextColor(Color.GRAY);
  					holder.imageView.setVisibility(4);
  				}
  			}
  		}
  	}
}
