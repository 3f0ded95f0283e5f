/*
 * Shows a book's table of contents or its bookmarks in one list, switched by the mode field and
 * the two tab buttons. Books with a positive QDBookId take their chapters from ChapterDatabase,
 * can be shown in reverse according to the shared "IsDirectoryDesc" setting, and get a sync button
 * and an options menu. Other books use the chapter names passed in the intent. For TXT files,
 * these names are rebuilt from stored text ranges, and a background AutoChapterRunnable runs first
 * when the book has no generated chapters yet. Package-level static helpers let listener, runnable
 * and handler classes switch modes, reload lists and start the chapter download thread.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.model.TextRange;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ChapterProgressListener;
import com.jaltelio.QDReader.util.CipherHelper;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DirectoryActivity extends BaseActivity {
	public Button directoryButton;	
	public TextView directoryText;
	public TextView directoryCount;
	public TextView emptyText;
	
	public Button bookmarkButton;
	public ListView listView;
	ImageView syncButton;
	public Button backButton;
	
	/**
	 * Names for the directory list; replaced by refreshDirectoryList for TXT books.
	 */
	List<String> chapterNames;
	
	public String bookName;
	public int bookId;
	int qdBookId;
	/**
	 * Position of the current chapter; in descending order it counts from the end of the list, not
	 * the start.
	 */
	public int chapterIndex;
	public String filePath;
	public boolean isTxt;

	/**
	 * 0 shows the chapter directory and 1 shows bookmarks; updateButtons and the static helpers
	 * depend on this value.
	 */
	int mode = 0;
	public boolean descending;
	String resolvedPath = null;
	
	Handler handler = new DirectoryActivityHandler(this);
	
	BookRecord bookRecord;
	
	ArrayList<ChapterItem> chapterItems;
	/**
	 * Holds TextRange items from getTxtChapters; their labels become chapterNames.
	 */
	ArrayList directoryRanges;
	
	ChapterListAdapter2 adapter;
	Thread loadThread;
	Thread downloadThread;
	ProgressDialog progressDialog;
	private static final int MENU_ORDER_ID = 1;
	private static final int MENU_UPDATE_BOOK_ID = 2;

	ChapterProgressListener chapterLoadCallback = new ChapterLoadCallbackImpl(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		Intent intent = getIntent();		
						
		bookId = intent.getIntExtra("BookId", -1);
		bookName = intent.getStringExtra("bookName");
		
		// A directory array with no entries produces an empty, mutable list instead of a
		// fixed-size list view of the array.
		if (intent.getStringArrayExtra("directory").length > 0)
			chapterNames = Arrays.asList(intent.getStringArrayExtra("directory"));
		else
			chapterNames = new ArrayList();
        
        chapterIndex = intent.getIntExtra("chapterIndex", 0);
        qdBookId = intent.getIntExtra("QDBookId", 0);
        filePath = intent.getStringExtra("FilePath");
        isTxt = intent.getIntExtra("IsTxt", 0) == 1;
        resolvedPath = resolvePath();
        
        // The saved order setting is read only for online books; other books always start in
        // ascending order.
        if (qdBookId > 0){
	        TitleDescription titleDesc = this.getDataStore().getSetting("IsDirectoryDesc");
	        if (titleDesc != null){
	        	descending = (titleDesc.titleText.equalsIgnoreCase("1"));
	        }
        }
        
        setContentView(R.layout.bookdirectory);       
        directoryButton = (Button)findViewById(R.id.btnDir);
        directoryText = (TextView)findViewById(R.id.txtDir);  
        directoryCount = (TextView)findViewById(R.id.txtDirCount);
        
        backButton =(Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new BackClickListener(this));
        directoryButton.setOnClickListener(new DirectoryButtonClickListener(this));        
        
        bookmarkButton = (Button)findViewById(R.id.btnBookMark);
        bookmarkButton.setOnClickListener(new BookmarkButtonClickListener(this));
        
        if (qdBookId > 0){
	        bookRecord = this.getDataStore().getBookById(this.bookId);
	        if (bookRecord != null){
	    		// Reversing in place and mirroring the index keep chapterIndex on the same
	    		// chapter: with 100 chapters, index 5 becomes 100 - 5 - 1 = 94.
	    		chapterItems = ChapterDatabase.getDatabase(this.application, bookRecord.qdBookId, application.getQdUserId()).getChapterItems();
		        if (descending){
		        	Collections.reverse(chapterItems);
		        	chapterIndex = chapterItems.size() - chapterIndex -1;
		        }
	        }
	        
        	// Online books show the title text in place of the directory and bookmark tab buttons.
        	directoryText.setVisibility(View.VISIBLE);
        	bookmarkButton.setVisibility(View.GONE);
        	directoryButton.setVisibility(View.GONE);
        }
        else{
        	directoryText.setVisibility(View.GONE);
            bookmarkButton.setVisibility(View.VISIBLE);
        	directoryButton.setVisibility(View.VISIBLE);        	
        }
        
        emptyText = (TextView)findViewById(R.id.txtEmpty);
        listView = (ListView)findViewById(R.id.bookdirectorylist);
        
        syncButton = (ImageView)findViewById(R.id.btnSync);
        syncButton.setOnClickListener(new SyncClickListener(this));
        
        // Both calls come after syncButton, emptyText and listView are looked up, because
        // updateButtons and setupDirectoryAdapter use them.
        updateButtons();
        setupDirectoryAdapter();
           
        if (isTxt){
        	BookRecord bookRecord = this.getDataStore().getBookById(this.bookId);
        	if (bookRecord.isGeneratedChapter == 0){
		        // Any earlier progress dialog is dismissed before a new one is shown, so only one
		        // stays open.
		        if (progressDialog != null) {
		            DialogUtil.dismiss(progressDialog);
		            progressDialog = null;
		        }
		        progressDialog = ProgressDialog.show(DirectoryActivity.this, null,
		                "正在智能断章,请稍候...", true, true);
		        // Chapter splitting runs off the UI thread while the cancelable progress dialog is
		        // shown.
		        loadThread = new Thread(new AutoChapterRunnable(this, bookRecord));
		        loadThread.start();
        	}
        	else{
        		refreshDirectoryList();
        	}
        }
        if (qdBookId > 0 && this.chapterItems != null){
        	// Shows a 1-based position, so index 4 of 120 chapters is shown as "(5/120)".
        	directoryCount.setText("(" + (this.chapterIndex + 1) + "/" + this.chapterItems.size() + ")");
        }
	}
	
	/**
	 * Re-reads the chapter list from the database and applies the same reversal and index
	 * mirroring as onCreate. The adapter must already exist, because the list is refreshed through
	 * it.
	 */
	private void loadChapters(){
        bookRecord = this.getDataStore().getBookById(this.bookId);
        if (bookRecord != null){
        	
        	ChapterDatabase database = ChapterDatabase.getDatabase(this.application, bookRecord.qdBookId, application.getQdUserId());
        	
    		chapterItems = database.getChapterItems();
    		
	        if (descending){
	        	Collections.reverse(chapterItems);
	            chapterIndex = chapterItems.size() - chapterIndex -1;
	        }
	        
	        adapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Rebuilds the chapter names from the stored TXT ranges, switches the empty-list message on or
	 * off, and refreshes the adapter.
	 */
	private void refreshDirectoryList(){
        directoryRanges = this.getDataStore().getTxtChapters(this.bookId);
        chapterNames = new ArrayList();
        for (int i = 0; i < directoryRanges.size(); i++){
        	chapterNames.add(((TextRange)directoryRanges.get(i)).label);
        }
        
        if (chapterNames != null && chapterNames.size() > 0){
            emptyText.setVisibility(View.GONE);
        }
        else{
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无目录");
        }
        adapter.notifyDataSetChanged();
	}
	

	/**
	 * The tab for the current mode is disabled, so the other tab is the one that can be pressed.
	 * The sync button is visible only in directory mode for online books.
	 */
	private void updateButtons(){
		if (mode == 0){
	        directoryButton.setEnabled(false);  
	        bookmarkButton.setEnabled(true); 
	        if (qdBookId > 0){
				syncButton.setVisibility(View.VISIBLE);
			}
			else{
				syncButton.setVisibility(View.GONE);
			}
		}
		else{
	        directoryButton.setEnabled(true);
	        bookmarkButton.setEnabled(false); 
	        syncButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Creates a new chapter adapter and new listeners on each call, so switching back from
	 * bookmarks restores directory behavior.
	 */
	public final void setupDirectoryAdapter(){
		adapter = new ChapterListAdapter2(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChapterItemClickListener(this));
		listView.setOnCreateContextMenuListener(new ChapterContextMenuListener(this));
		// Scrolls so the current chapter sits about three rows below the top; for example, index
		// 10 puts row 7 first.
		listView.setSelection(this.chapterIndex - 3);
        if (chapterNames != null && chapterNames.size() > 0){
            emptyText.setVisibility(View.GONE);
        }
        else{
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无目录");
        }
	}
	
	public final void setupBookmarkAdapter(){
        // Each stored bookmark is cast to ReadRecord and copied into the array that the bookmark
        // adapter needs.
        List bookmarks = this.getDataStore().getBookmarks(this.bookId);
        ReadRecord[] readRecords = new ReadRecord[bookmarks.size()];
        for (int i = 0; i < bookmarks.size(); i++){
        	readRecords[i] = (ReadRecord) bookmarks.get(i);
        }
        
        ChapterArrayAdapter adapter = new ChapterArrayAdapter(this, this, readRecords);         
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
		listView.setOnCreateContextMenuListener(new BookmarkContextMenuListener(this));
        if (readRecords.length > 0){
            emptyText.setVisibility(View.GONE);
        }
        else{
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无书签");
        }
	}
	
    /**
     * No dialog is shown once the activity is finishing. The negative button only closes the
     * dialog.
     */
    private void showConfirmDialog(String title, String message, DialogInterface.OnClickListener clickListener){
       if (!isFinishing()){
       	new AlertDialog.Builder(this)
	           .setTitle(title)
	           .setIcon(android.R.drawable.ic_dialog_info)
	           .setMessage(message)
	           .setPositiveButton("确认", clickListener)
	           .setNegativeButton("取消", null)
	           .show();
       	}
    }
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Group 3 deletes one bookmark, group 4 deletes all bookmarks and group 5 resets a
		// chapter; each case ends at the superclass handler.
		if (item.getGroupId() == 3){
			showConfirmDialog("删除当前书签", "真的要删除当前书签吗？", new DeleteBookmarkListener(this, item));
		}
		if (item.getGroupId() == 4){
			showConfirmDialog("删除所有书签", "真的要删除所有书签吗？", new DeleteAllBookmarksListener(this, item));
		}
		if(item.getGroupId() == 5){
			if (chapterItems == null || chapterItems.size() == 0){
				return super.onContextItemSelected(item); 
			}
			// The menu item id is read as a list position and mirrored when the order is
			// descending before the bounds check.
			int chapterIndex = item.getItemId();
			if (descending){
				chapterIndex = chapterItems.size() - chapterIndex -1;
			}
			
			if (chapterIndex >= chapterItems.size() || chapterIndex < 0){
				return super.onContextItemSelected(item);
			}
			ChapterItem chapterItem = (ChapterItem) chapterItems.get(chapterIndex);
			int chapterId = chapterItem.chapterId;
			ChapterDatabase chapterDatabase = ChapterDatabase.getDatabase(application, qdBookId, application.getQdUserId());
			// Sets the chapter's downloaded value to 0 in the book's database, then reloads the
			// list so the change shows.
			chapterDatabase.updateChapterDownloaded(chapterId, 0);
			loadChapters();
		}
		return super.onContextItemSelected(item);
	}
	
	
	/**
	 * On the first call the menu is empty, so both items are added. Later calls only retitle item
	 * 0, whose label names the order it would switch to. Menus are built only for online books.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (qdBookId > 0){
			if (descending){
				if (menu.size() > 0){
					menu.getItem(0).setTitle("正序");
				}
				else{
					menu.add(Menu.NONE, MENU_ORDER_ID, Menu.NONE, "正序");
					menu.add(Menu.NONE, MENU_UPDATE_BOOK_ID, Menu.NONE, "更新本书");
				}
			}
			else{
				if (menu.size() > 0){
					menu.getItem(0).setTitle("倒序");
				}
				else{
					menu.add(Menu.NONE, MENU_ORDER_ID, Menu.NONE, "倒序");
					menu.add(Menu.NONE, MENU_UPDATE_BOOK_ID, Menu.NONE, "更新本书");
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}	
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getGroupId() == Menu.NONE){
			switch (item.getItemId()){
				case MENU_ORDER_ID:
					// Saves the new order, reverses the list in memory, mirrors the current index
					// and rebuilds the adapter so the selection follows the same chapter.
					descending = !descending;
					this.getDataStore().saveSetting("IsDirectoryDesc", descending ? "1" : "0");
					Collections.reverse(chapterItems);
					chapterIndex = chapterItems.size() - chapterIndex -1;
					setupDirectoryAdapter();
					break;
					
				case MENU_UPDATE_BOOK_ID:
					// Marks the launching intent with IsDownloadAll "1" and returns it as the
					// result before closing.
					Intent intent = getIntent();
					intent.putExtra("IsDownloadAll", "1");
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
			}
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	private String resolvePath() {
		// Gives null when no file path was passed, otherwise the absolute form of the path.
		return this.filePath == null ? null : new File(this.filePath).getAbsolutePath();
	}

	/**
	 * These static helpers are reached from outside the class and run the private setup and reload
	 * methods.
	 */
	static void showDirectory(DirectoryActivity activity) {
		activity.mode = 0;
		activity.updateButtons();
		activity.setupDirectoryAdapter();
	}

	static void showBookmarks(DirectoryActivity activity) {
		activity.mode = 1;
		activity.updateButtons();
		activity.setupBookmarkAdapter();
	}

	static void reloadDirectory(DirectoryActivity activity) {
		activity.refreshDirectoryList();
	}

	static void reloadChapters(DirectoryActivity activity) {
		activity.loadChapters();
	}

	static void startDownloadThread(DirectoryActivity activity) {
		DirectoryDownloadCallback callback = new DirectoryDownloadCallback(activity);
		// The thread is kept in downloadThread; results are sent back through the
		// DirectoryDownloadCallback.
		activity.downloadThread = new Thread(new DirectoryDownloadRunnable(activity, callback));
		activity.downloadThread.start();
	}
	
	/**
	 * Returns null if CipherHelper.decrypt throws, after printing the stack trace, so callers must
	 * allow a null result.
	 */
	public static byte[] decryptBytes(byte[] cipherText, String key) {
		byte[] result = null;
		try {
			result = CipherHelper.decrypt(cipherText, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
