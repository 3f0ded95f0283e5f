/*
 * Lists an online book's chapters so the user can choose one to download. The activity finishes
 * with RESULT_CANCELED unless a positive QDBookId is passed. It shares the "IsDirectoryDesc" order
 * setting with the directory screen, applies it by reversing the chapter list in place, and lets
 * the options menu flip and save it. Chapter clicks go to a DownloadChapterClickListener that is
 * given the book id.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Collections;

public class DownloadChapterActivity extends BaseActivity {
	
	TextView bookNameText;
	BookRecord book;
	ArrayList<ChapterItem> chapters;
	ListView chapterList;
	DownloadChapterAdapter chapterAdapter;
	Button backButton;

	public boolean descending;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	
		Intent intent = this.getIntent();
		int qdBookId = intent.getIntExtra("QDBookId", -1);
		// A missing extra defaults to -1, so it also cancels; the return stops the layout and the
		// database from being touched.
		if (qdBookId<= 0){
			this.setResult(Activity.RESULT_CANCELED, intent);
			this.finish();
			return;
		}
		
		// The book is looked up by both its id and the current user.
		book = this.getDataStore().getBookByBookIdAndUser(qdBookId, application.getQdUserId());

		setContentView(R.layout.downloadchapter);
		
		this.bookNameText = (TextView) findViewById(R.id.txtbooknames);		
		backButton =(Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		bookNameText.setText(book.bookName);
		
		chapterList = (ListView) findViewById(R.id.lstChapterlist);
		chapters = ChapterDatabase.getDatabase(this.application, book.qdBookId, application.getQdUserId()).getChapterItems();
		
        TitleDescription titleDesc = this.getDataStore().getSetting("IsDirectoryDesc");
        if (titleDesc != null){
        	descending = (titleDesc.titleText.equalsIgnoreCase("1"));
        }
        
        // The list is reversed in place once, so the adapter created next receives it already in
        // the saved order.
        if (descending){
        	Collections.reverse(chapters);
        }
        
		chapterAdapter = new DownloadChapterAdapter(this, this);
		
		chapterList.setAdapter(chapterAdapter);
		
		chapterList.setOnItemClickListener(new DownloadChapterClickListener(this, qdBookId));
	}
	
	private static final int MENU_ORDER_ID = 1;
	
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		if (descending){
			if (menu.size() > 0){
				menu.getItem(0).setTitle("正序");
			}
			else{
				menu.add(Menu.NONE, MENU_ORDER_ID, Menu.NONE, "正序");
			}
		}
		else{
			if (menu.size() > 0){
				menu.getItem(0).setTitle("倒序");
			}
			else{
				menu.add(Menu.NONE, MENU_ORDER_ID, Menu.NONE, "倒序");
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Toggling saves the new order and reverses the same list object in place, then notifies the
	 * adapter; nothing is read again from the database.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()){
			case MENU_ORDER_ID:
				descending = !descending;
				this.getDataStore().saveSetting("IsDirectoryDesc", descending ? "1" : "0");
				Collections.reverse(chapters);
				chapterAdapter.notifyDataSetChanged();
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
