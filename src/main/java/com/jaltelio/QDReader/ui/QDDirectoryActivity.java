/*
 * Shows a book's chapter directory, grouped under volumes, in ascending or descending order. The
 * order is a stored setting. onCreate reads the chapter index and book id from the intent, loads
 * the book and its chapters, and then binds the list. currentIndex always holds the position in
 * the displayed order, so every reversal also mirrors it. The options menu toggles the order or
 * returns a download-all request to the caller. Listener and task classes reach loadChapters and
 * the update thread through the static helpers.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.view.GroupListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Collections;

public class QDDirectoryActivity extends BaseActivity{
	
	public TextView directoryText;
	
	public TextView directoryCountText;

	public Button backButton;
	ImageView syncButton;
	public GroupListView directoryList;
	QDDirectoryAdapter directoryAdapter;
	
	public int currentIndex = 0;
	ArrayList<ChapterItem> chapterItems;
	ArrayList<NameValue> chapters;
	public TextView emptyView ;
	public boolean descending = false;

	int bookId;
	BookRecord bookInfo;
	Thread downloadThread;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		Intent intent = getIntent();
		currentIndex = intent.getIntExtra("chapterIndex", 0);
		bookId = intent.getIntExtra("QDBookId", 0);
		
		// The stored order is read before loadChapters, because loadChapters reverses the chapters
		// and mirrors currentIndex when descending.
		TitleDescription directoryDesc = getDataStore().getSetting("IsDirectoryDesc");
		if(directoryDesc != null)
		{
			descending = directoryDesc.titleText.equalsIgnoreCase("1") ? true : false;
		}
		
		setContentView(R.layout.bookdirectory_qd);
		
    	DirectoryButtonListener listener = new DirectoryButtonListener(this);
		directoryText = (TextView) this.findViewById(R.id.txtDir);
		directoryCountText = (TextView) this.findViewById(R.id.txtDirCount);
		backButton = (Button)this.findViewById(R.id.btnBack);
		directoryList = (GroupListView) this.findViewById(R.id.bookdirectorylist);
		emptyView = (TextView) this.findViewById(R.id.txtEmpty);		
		syncButton = (ImageView) this.findViewById(R.id.btnSync);		
		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.bookdirectory_qd_group, directoryList, false);
		directoryList.addHeader(header);
		
		backButton.setOnClickListener(listener);
		syncButton.setOnClickListener(listener);
		
		loadChapters();
		
		if(chapterItems != null)
		{
			// Uses currentIndex after loadChapters may have mirrored it. For example, a descending
			// list of 50 chapters opened at index 0 shows "(50/50)".
			directoryCountText.setText("(" + (currentIndex + 1) + "/" + chapterItems.size() + ")");
		}
		
		bindDirectoryList();
		
		
	}
	/**
	 * Returns early with chapterItems unchanged when the book is not found for the current user.
	 * When descending, it reverses the chapters and mirrors the index: with 50 chapters, index 0
	 * becomes 49.
	 */
	private void loadChapters()
	{
		bookInfo = getDataStore().getBookByBookIdAndUser(bookId, qdApplication.getQdUserId());
		
		if(bookInfo == null)
			return;
		
		ChapterDatabase chapterHelper = ChapterDatabase.getDatabase(qdApplication, bookInfo.qdBookId, bookInfo.qdUserId);
		
		chapterItems = chapterHelper.getChapters();
		if(descending)
		{
			Collections.reverse(chapterItems);
			currentIndex = chapterItems.size() - currentIndex - 1;
		}
		
		chapters = chapterHelper.getVolumes();
		
		// Without stored volumes, a single volume with an empty value is substituted, so the
		// grouped list always has one group to show chapters under.
		if(chapters == null || chapters.size() == 0)
		{
			NameValue nameValue = new NameValue();
			nameValue.value = "";
			nameValue.key = "正文";
			chapters = new ArrayList();
			chapters.add(nameValue);
		}
		
		// On the first call from onCreate, the adapter does not exist yet; bindDirectoryList
		// creates it afterwards.
		if(directoryAdapter != null)
			directoryAdapter.notifyDataSetChanged();
	}

	Handler handler13 = new DirectoryHandler(this);
	
	private void bindDirectoryList()
	{
		directoryAdapter=new QDDirectoryAdapter(this);
		directoryList.setAdapter(directoryAdapter);
		directoryList.setOnItemClickListener(new DirectoryItemClickListener(this));
		directoryList.setOnCreateContextMenuListener(new DirectoryContextMenuListener(this));
		
		// Selects position currentIndex - 3, so the list opens a few rows before the current
		// chapter. For example, index 10 selects 7.
		directoryList.setSelection(currentIndex - 3);
		
		if(chapterItems != null && chapterItems.size() > 0)
		{
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无目录");
		}
		
	}
	
	/**
	 * Handles only context items in group 5. The item id is treated as a chapter index and is
	 * mirrored when descending: with 50 chapters, id 0 becomes 49. An in-range chapter is marked
	 * not downloaded, and the chapters are reloaded.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item){
		if(item.getGroupId() == 5){
			if(chapterItems == null || chapterItems.size() == 0){
				return super.onContextItemSelected(item);
			}
			else {
				int index = item.getItemId();
				if(descending)
				{
					index =  chapterItems.size() - index - 1;
				}

				if(index < chapterItems.size()&& index >=0){
					int chapterId = ((ChapterItem)chapterItems.get(index)).chapterId;
					ChapterDatabase.getDatabase(qdApplication, bookId, bookInfo.qdUserId).updateChapterDownloaded(chapterId, 0);
					loadChapters();
				}
				else{
					return super.onContextItemSelected(item);
				}
			}
		}
		
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Only for a known book (bookId > 0). The first call adds item 1 (order toggle) and item 2
	 * (update book). Later calls only retitle item 0 to name the order a toggle would switch to.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		if(bookId > 0){
			if(descending)
			{
				if(menu.size() > 0)
				{
					menu.getItem(0).setTitle("正序");
				}
				else
				{
					menu.add(0, 1, 0, "正序");
					menu.add(0, 2, 0, "更新本书");
				}
			}
			else
			{
				if(menu.size() > 0)
				{
					menu.getItem(0).setTitle("倒序");
				}
				else
				{
					menu.add(0, 1, 0, "倒序");
					menu.add(0, 2, 0, "更新本书");
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		if(item.getGroupId() == 0)
		{
			switch(item.getItemId()){
				case 1:
					// Saves the new order as "1" or "0", reverses the list already in memory
					// without reloading, and mirrors currentIndex. It then rebinds so a fresh
					// adapter and the new selection apply.
					descending = !descending;
					getDataStore().saveSetting("IsDirectoryDesc", descending ? "1" : "0");
					Collections.reverse(chapterItems);
					currentIndex = chapterItems.size() - currentIndex - 1;
					bindDirectoryList();
					break;
				case 2:
					// Marks the launching intent with IsDownloadAll "1" and returns it as the
					// result, leaving the update of the book to the caller.
					Intent intent = getIntent();
					intent.putExtra("IsDownloadAll", "1");
					setResult(Activity.RESULT_OK, intent);
					this.finish();
					break;
			}
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * These static helpers give the package's listener and task classes access to loadChapters and
	 * to starting the update thread, which is kept in downloadThread.
	 */
	static void reloadChapters(QDDirectoryActivity qddirectoryactivity)
	{
		qddirectoryactivity.loadChapters();
	}
	static void startLoadThread(QDDirectoryActivity qddirectoryactivity)
	{
		DirectoryDownloadListener listener = new DirectoryDownloadListener(qddirectoryactivity);
		qddirectoryactivity.downloadThread = new Thread(new DirectoryUpdateTask(qddirectoryactivity, listener));
		qddirectoryactivity.downloadThread.start();
	}
}
