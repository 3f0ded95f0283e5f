/*
 * Shows the bookstore ranking screen: a pull-to-refresh list whose header holds ranking blocks and
 * whose sections list further rankings two to a row. loadData builds the request URL and hands
 * DataLoadTask to the activity's runInBackground. The task posts the fetched JSON to MainHandler,
 * which fills group1Data, groups and group2Data and then calls buildGroups. buildGroups redraws
 * the header from group1Data and creates or refreshes TopBooksAdapter, which reads groups and
 * group2Data straight from this view. Tapping a list cell ends in openRankActivity.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.net.JsonFetcher;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BookStore_PaiHang_Activity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜View
 */
public final class BookStorePaiHangView extends LinearLayout implements ChannelActionListener {

	/**
	 * Holds the Data array of each Group2 entry, index-aligned with group2Data. It stays null
	 * until a load succeeds, and loadData fetches only while it is null.
	 */
	public JSONArray groups = null;
	
	JsonFetcher jsonFetcher;
	BaseActivity activity;
	LayoutInflater inflater;
	LinearLayout rootView;
	PullToRefreshListView listView;
	TopBooksAdapter adapter;
	BookStoreHeaderView headerView;
	
	LinearLayout loadingView;
	TextView loadingText;
	
	/**
	 * The Group1 array from the response; each entry becomes one header block in buildGroups.
	 */
	JSONArray group1Data;
	/**
	 * The Group2 entry objects; their Name fills the section titles in TopBooksAdapter.
	 */
	JSONArray group2Data = null;
	
	/**
	 * Set by loadData before DataLoadTask is scheduled, and read by the task from here.
	 */
	String requestUrl = null;
	
	public BookStorePaiHangView(Context context) {
		super(context);
		
		this.activity = (BaseActivity)context;
		inflater = LayoutInflater.from(this.activity);
		 
		rootView = (LinearLayout) inflater.inflate(R.layout.bookstore_paihang_main_view, null);
		
		loadingView = (LinearLayout)rootView.findViewById(R.id.bookstore_loading);
		loadingView.setVisibility(View.VISIBLE);
		loadingText = (TextView)loadingView.findViewById(R.id.current_action);
		// The loading panel shows first, and a newline plus activity.getRandomMingju() is appended
		// to the layout's text.
		loadingText.setText(loadingText.getText() + "\n" + this.activity.getRandomMingju());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, params);
		
		listView = (PullToRefreshListView)rootView.findViewById(R.id.bookstore_paihang_main_view_list);
		
		if(headerView == null){
			headerView = new BookStoreHeaderView(this.activity);
		}
		
		// The header goes into the list here, before buildGroups sets any adapter. Pulling down
		// reaches loadData through PullRefreshListener.
		listView.addHeaderView(headerView);
		listView.setOnRefreshListener(new PullRefreshListener(this));
	
	}
	
	@Override
	public final void loadData() {
		// After one successful load, groups is non-null, so later calls fetch nothing,
		// pull-to-refresh included. A failed load leaves it null, so a retry fetches again.
		if (groups == null) {
			if (jsonFetcher == null) {
              jsonFetcher = new JsonFetcher(activity);
			}
			
			// The list stays hidden behind the loading panel until MainHandler handles the result.
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// activity.application.sessionId goes into the sId query value; DataLoadTask reads
			// this field when it runs.
			requestUrl = "https://api.bookstore.example/BookStoreAPIV2/GetTopBooksList.ashx?sId=" + activity.application.sessionId;
		    activity.runInBackground(new DataLoadTask(this));
		}
	}

	/**
	 * The Handler is created during construction, so it posts to the looper of the thread that
	 * builds the view. DataLoadTask's message is handled there.
	 */
	Handler handler = new MainHandler(this);
	
	
	/**
	 * MainHandler calls this after storing the response. It rebuilds the header from group1Data,
	 * creates the adapter once, and notifies it on every call.
	 */
	static void buildGroups(BookStorePaiHangView storeView) {
       BookStoreHeaderView header = storeView.headerView;
       header.groupData = storeView.group1Data;

       // fill the header with one block per ranking, two books per row
       if (header.groupData != null && header.groupData != null && header.groupData.length() > 0) {
    	   header.container.removeAllViews();
    	   int viewId = 0;
    	   for (int i = 0; i < header.groupData.length(); i++) {
    		   // viewId is incremented before use, so ids start at 1; three groups get ids 1, 2
    		   // and 3.
    		   viewId++;
    		   RelativeLayout groupLayout = new RelativeLayout(header.activity);
    		   LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		   groupParams.topMargin = header.activity.dpToPx(10.0F);
    		   // Only the last block also gets a bottom margin, so there is 10dp above each block
    		   // and 10dp below the final one.
    		   if (i == header.groupData.length() - 1) {
    			   groupParams.bottomMargin = header.activity.dpToPx(10.0F);
    		   }
    		   groupLayout.setId(viewId);
    		   header.container.addView(groupLayout, groupParams);
    		   JSONObject group = header.groupData.optJSONObject(i);
    		   group.optString("Name");
    		   LinearLayout bookList = new LinearLayout(header.activity);
    		   bookList.setBackgroundDrawable(header.getResources()
    				   .getDrawable(R.drawable.bookstore_paihang_main_headerchild_bg));
    		   bookList.setOrientation(LinearLayout.VERTICAL);
    		   RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		   listParams.leftMargin = header.activity.dpToPx(20.0F);
    		   listParams.rightMargin = header.activity.dpToPx(20.0F);
    		   listParams.bottomMargin = header.activity.dpToPx(10.0F);
    		   // The 32dp top margin leaves room for the title bar. That bar is added to the same
    		   // RelativeLayout after this list, so it draws over the list's top.
    		   listParams.topMargin = header.activity.dpToPx(32.0F);
    		   groupLayout.addView(bookList, listParams);
    		   JSONArray books = group.optJSONArray("Data");
    		   LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		   rowParams.topMargin = header.activity.dpToPx(7.0F);
    		   rowParams.bottomMargin = header.activity.dpToPx(7.0F);
    		   rowParams.leftMargin = header.activity.dpToPx(5.0F);
    		   if (books != null && books.length() > 0) {
    			   for (int j = 0; j < books.length(); j++) {
    				   JSONObject book = books.optJSONObject(j);
    				   // Each book goes into the last row. A new row starts when there is none yet
    				   // or when the last row already holds two, so five books give rows of 2, 2
    				   // and 1.
    				   if (bookList.getChildCount() == 0) {
    					   LinearLayout row = new LinearLayout(header.activity);
    					   row.setOrientation(LinearLayout.HORIZONTAL);
    					   bookList.addView(row, rowParams);
    				   }
    				   if (((LinearLayout) bookList.getChildAt(bookList.getChildCount() - 1)).getChildCount() >= 2) {
    					   LinearLayout row = new LinearLayout(header.activity);
    					   row.setOrientation(LinearLayout.HORIZONTAL);
    					   bookList.addView(row, rowParams);
    				   }
    				   LinearLayout lastRow = (LinearLayout) bookList.getChildAt(bookList.getChildCount() - 1);
    				   LinearLayout item = (LinearLayout) header.inflater.inflate(R.layout.bookstore_paihang_header_top_item, null);
    				   TextView rankView = (TextView) item.findViewById(R.id.top_id);
    				   TextView nameView = (TextView) item.findViewById(R.id.book_name);
    				   item.findViewById(R.id.horizontal_split_line);
    				   // The first three books get medal images in the rank slot and a leading
    				   // indent. From the fourth on, the slot shows the one-based rank, so j = 3
    				   // shows 4.
    				   if (j == 0) {
    					   rankView.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.gold_icon));
    					   nameView.setText("   " + book.optString("BookName") + "  " + book.optInt("Value"));
    				   } else if (j == 1) {
    					   rankView.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.sliver_icon));
    					   nameView.setText("   " + book.optString("BookName") + "  " + book.optInt("Value"));
    				   } else if (j == 2) {
    					   rankView.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.copper_icon));
    					   nameView.setText("   " + book.optString("BookName") + "  " + book.optInt("Value"));
    				   } else {
    					   rankView.setText("  " + (j + 1) + "、");
    					   nameView.setText(book.optString("BookName") + "  " + book.optInt("Value"));
    				   }
    				   LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    				   // Weight 1 gives both books in a row an equal share of its width.
    				   itemParams.weight = 1.0F;
    				   lastRow.addView(item, itemParams);
    			   }
    		   }
    		   RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		   RelativeLayout titleBar = new RelativeLayout(header.activity);
    		   groupLayout.addView(titleBar, titleBarParams);
    		   RelativeLayout titleItem = (RelativeLayout) header.inflater.inflate(R.layout.bookstore_paihang_main_head_group_item, null);
    		   // The first three groups get distinct title backgrounds; every later group shares
    		   // one.
    		   if (i == 0) {
    			   titleItem.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.red_top_bg));
    		   } else if (i == 1) {
    			   titleItem.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.blue_top_bg));
    		   } else if (i == 2) {
    			   titleItem.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.green_top_bg));
    		   } else {
    			   titleItem.setBackgroundDrawable(header.getResources().getDrawable(R.drawable.gray_top_bg));
    		   }
    		   ((TextView) titleItem.findViewById(R.id.group_title)).setText(group.optString("Name"));
    		   // The tag carries TopId and Name for the click listener set below on the whole
    		   // block.
    		   RankItemTag tag = new RankItemTag(header, (byte) 0);
    		   tag.topId = group.optInt("TopId");
    		   tag.name = group.optString("Name");
    		   groupLayout.setTag(tag);
    		   RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		   titleParams.leftMargin = header.activity.dpToPx(10.0F);
    		   titleParams.rightMargin = header.activity.dpToPx(10.0F);
    		   titleBar.addView(titleItem, titleParams);
    		   groupLayout.setOnClickListener(new TopListClickListener(header));
    	   }
       }
       
	   // The adapter is made only once. Later calls just notify it, because it reads groups and
	   // group2Data from this view on every query.
	   if (storeView.adapter == null) {
 		   storeView.adapter = new TopBooksAdapter(storeView);
		   storeView.listView.setAdapter(storeView.adapter);
	   }
	   storeView.adapter.notifyDataSetChanged();
	}

	/**
	 * Starts BookStore_PaiHang_Activity with TopId and Name taken from the given entry. optInt
	 * gives 0 and optString gives an empty string for missing keys, and a null entry does nothing.
	 */
	public final void openRankActivity(JSONObject jsonObject) {
		if (jsonObject != null) {
			Intent intent = new Intent(activity, BookStore_PaiHang_Activity.class);
			intent.putExtra("TopId", jsonObject.optInt("TopId"));
			intent.putExtra("Name", jsonObject.optString("Name"));
			activity.startActivity(intent);
		}
	}

}
