/*
 * Shows a filter screen for finished books: a grid of fixed category options, five condition rows,
 * a back button and a submit view, all wired to one shared click listener. The category options
 * live in categoryItems, which other package classes reach through the static accessors. The sort
 * order lives in a FilterParams object. buildBookListUrl joins the selected category ids and the
 * chosen order into a request URL, and as a side effect refreshes the cached id string.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllFinishedFifterActivity extends BaseActivity {
	/**
	 * Category options in display order; onCreate fills this list before the grid receives its
	 * adapter.
	 */
	private List categoryItems = new ArrayList();;
	/**
	 * Cached result of getSelectedCategoryIds, where "-1" stands for no category selected.
	 */
	private String selectedCategoryIds = "-1";
	private GridView categoryGrid;
	private LayoutInflater inflater;
	Button backButton;
	TextView titleView;
	LinearLayout condition1Layout;
	LinearLayout condition2Layout;
	LinearLayout condition3Layout;
	LinearLayout condition4Layout;
	LinearLayout condition5Layout;
	ImageView check1Icon;
	ImageView check2Icon;
	ImageView check3Icon;
	ImageView check4Icon;
	ImageView check5Icon;
	TextView submitView;
	private FinishedFilterGenreAdapter categoryAdapter;
	private FilterParams orderAdapter;
	/**
	 * A single listener instance, built with this activity, handles the back button, all five
	 * condition rows and the submit view.
	 */
	View.OnClickListener filterClickListener = new AllFinishedFifterClickListener(this);

	/**
	 * Static package-level accessors give other classes in the package the activity's private
	 * inflater, option list and order holder.
	 */
	static LayoutInflater getInflater(AllFinishedFifterActivity activity) {
		return activity.inflater;
	}

	static List getItems(AllFinishedFifterActivity activity) {
		return activity.categoryItems;
	}

	static FilterParams getOrderAdapter(AllFinishedFifterActivity activity) {
		return activity.orderAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout call.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.all_finished_fifter_layout);
		
		inflater = LayoutInflater.from(this);
		categoryAdapter = new FinishedFilterGenreAdapter(this);
		orderAdapter = new FilterParams(this);
		backButton = (Button) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.title);
		categoryGrid = ((GridView) findViewById(R.id.category_grid));
		condition1Layout = (LinearLayout) findViewById(R.id.condition1);
		condition2Layout = (LinearLayout) findViewById(R.id.condition2);
		condition3Layout = (LinearLayout) findViewById(R.id.condition3);
		condition4Layout = (LinearLayout) findViewById(R.id.condition4);
		condition5Layout = (LinearLayout) findViewById(R.id.condition5);
		check1Icon = (ImageView) findViewById(R.id.check1);
		check2Icon = (ImageView) findViewById(R.id.check2);
		check3Icon = (ImageView) findViewById(R.id.check3);
		check4Icon = (ImageView) findViewById(R.id.check4);
		check5Icon = (ImageView) findViewById(R.id.check5);
		submitView = (TextView) findViewById(R.id.submit);
		
		// Each option pairs a display label with an id string; the last one carries nine ids at
		// once, which the comma join passes through unchanged.
		categoryItems.add(new FilterOption(this, "玄幻", "21"));
		categoryItems.add(new FilterOption(this, "奇幻", "1"));
		categoryItems.add(new FilterOption(this, "武侠", "2"));
		categoryItems.add(new FilterOption(this, "仙侠", "22"));

		categoryItems.add(new FilterOption(this, "都市", "4"));
		categoryItems.add(new FilterOption(this, "青春", "15"));

		categoryItems.add(new FilterOption(this, "历史", "5"));
		categoryItems.add(new FilterOption(this, "军事", "6"));

		categoryItems.add(new FilterOption(this, "游戏", "7"));
		categoryItems.add(new FilterOption(this, "竞技", "8"));
		categoryItems.add(new FilterOption(this, "科幻", "9"));
		categoryItems.add(new FilterOption(this, "灵异", "10"));
		categoryItems.add(new FilterOption(this, "女生", "71,72,73,74,75,76,77,78,79"));
		
		// The adapter is attached only after all options are in categoryItems.
		categoryGrid.setAdapter(categoryAdapter);
		backButton.setOnClickListener(filterClickListener);
		condition1Layout.setOnClickListener(filterClickListener);
		condition2Layout.setOnClickListener(filterClickListener);
		condition3Layout.setOnClickListener(filterClickListener);
		condition4Layout.setOnClickListener(filterClickListener);
		condition5Layout.setOnClickListener(filterClickListener);
		submitView.setOnClickListener(filterClickListener);
	}

	/**
	 * Calls getSelectedCategoryIds, so building the URL also updates the cached id string; the
	 * order part comes from orderAdapter.getSelectedOrder().
	 */
	static String buildBookListUrl(AllFinishedFifterActivity activity) {
		return "http://api.example/BookUnit/GetUnitBookList.ashx?categoryId=" + activity.getSelectedCategoryIds()
				+ "&order=" + activity.orderAdapter.getSelectedOrder();
	}

	// Comma-separated ids of the selected categories; "-1" when none is selected.
	private String getSelectedCategoryIds() {
		// Appends getLabel() of every selected option followed by a comma, then trims the last
		// comma: options yielding "21" and "4" give "21,4," and then "21,4".
		String ids = "";
		Iterator i = categoryItems.iterator();
		while (i.hasNext()) {
			FilterOption item = (FilterOption) i.next();
			if (item.isSelected()) {
				ids = ids + item.getLabel() + ",";
			}
		}
		if (ids.length() > 1)
			ids = ids.substring(0, ids.length() - 1);
		// A non-empty join replaces the cache and an empty one resets it to "-1", so the returned
		// value is never the empty string.
		if ((!ids.equals(this.selectedCategoryIds)) && (!ids.equals("")))
			this.selectedCategoryIds = ids;
		if ((ids.equals("")) && (!this.selectedCategoryIds.equals("-1")))
			this.selectedCategoryIds = "-1";
		return this.selectedCategoryIds;
	}
}
