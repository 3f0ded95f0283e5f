/*
 * Shows the bookshelf as a category list with a footer holding a manage button and an add button.
 * The constructor builds the views and wires the adapter and item-click listener. setItems swaps
 * the data the adapter reads, and loadBooks queues item resolution on the activity's background
 * runner. The add button depends on the pager layout given through setViewLayout.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader.ui.v3.BookShelfManager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public final class BookShelfView extends RelativeLayout implements View.OnClickListener {

	ArrayList items;
	boolean loaded = false;
	Handler handler = new TryReadNoticeHandler(this);
	private ShelfCategoryAdapter adapter;
	BooksViewActivity activity;

	LayoutInflater inflater;
	private RelativeLayout shelfLayout;
	private ListView categoryList;
	private BooksViewLayout shelfData;

	/**
	 * Static accessor so other classes in this package can reach the private adapter.
	 */
	static ShelfCategoryAdapter getAdapter(BookShelfView view) {
		return view.adapter;
	}

	public BookShelfView(BooksViewActivity activity) {

		super(activity);
		this.activity = activity; 
		this.inflater = LayoutInflater.from(activity);
		
		// Inflated without a parent, so the fill-parent size is set by addView below.
		this.shelfLayout = (RelativeLayout)this.inflater.inflate(R.layout.booksview_activity_shelf, null);
		this.categoryList = (ListView) this.shelfLayout.findViewById(R.id.categorylist);
		
		this.addView(this.shelfLayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		LinearLayout book_shelf_bottom = (LinearLayout) this.inflater.inflate(R.layout.booksview_activity_shelf_bottom, null);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		this.categoryList.addFooterView(book_shelf_bottom);// 分类内容尾部
		
		book_shelf_bottom.findViewById(R.id.book_shelf_manager).setOnClickListener(this);
		book_shelf_bottom.findViewById(R.id.book_shelf_add).setOnClickListener(this);

		this.adapter = new ShelfCategoryAdapter(this);
		this.categoryList.setAdapter(adapter);

		this.categoryList.setOnItemClickListener(new TryReadNoticeItemClickListener(this));

	}

	/**
	 * The list is stored as given, not copied. The adapter is notified so visible rows are
	 * redrawn.
	 */
	public final void setItems(ArrayList newitems) {
		this.items = newitems;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void loadBooks() {
		// Resolution runs through the activity's background runner, not on the calling thread.
		this.activity.runInBackground(new ResolveItemsRunnable(this));
	}

	/**
	 * Must be called before the add button is clicked, because that branch reads shelfData without
	 * a null check.
	 */
	public final void setViewLayout(BooksViewLayout shelfData) {
		this.shelfData = shelfData;
	}
	
	@Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.book_shelf_manager:
        	// 书架管理界面
            Intent intent = new Intent(this.activity, BookShelfManager.class);
            // 112 is the request code the activity gets back in its result callback.
            this.activity.startActivityForResult(intent, 112);
            break;
        case R.id.book_shelf_add:	// 添加新书
        	// Opens the browser only when the current pager page has a category. For example, page
        	// 3 with 3 categories does nothing.
        	if (shelfData.bookPager.getCurrentItem() < shelfData.categoryList.size()) {
        		shelfData.openFileBrowser( shelfData.categoryList.get(shelfData.bookPager.getCurrentItem()).id );
        	}
            break;
        default: 
            break;
        }
    }
    
}
