/*
 * Lists the folders and .txt, .umd, .epub and .chm files on external storage and lets the user add
 * or remove each file from the local bookshelf. Every list row is a BookInfo used as a plain
 * record: chapterCount holds the entry type (0 parent, 1 folder, 2 to 5 by extension), author the
 * display name, bookName the absolute path and bookId the size text. toggleScan switches between
 * listing one folder (scanState 0) and a whole-storage scan (scanState 1), which starts a
 * FileLoadingTask on its own thread. scanFile walks folders recursively and posts its finds to
 * handler. addedPaths is loaded from the stored books at creation and decides whether a tap adds
 * or removes a book.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookInfo;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class FileBrowserActivity extends BaseActivity {
	TextView pathText;
	ListView fileList;
	Button scanButton;
	Button backButton;
	int scanState = 0;//0:扫描当前目录,1:扫描整个SD卡 
	public int categoryId = 0;	
	/**
	 * Paths of books already on the shelf for the current user; toggleBookShelf keeps it in step
	 * with the data store during the session.
	 */
	public ArrayList addedPaths;
	/**
	 * Rows for the list, rebuilt by showFiles and replaced with an empty list when a scan starts.
	 */
	ArrayList entries;
	public File currentDir;
	public FileBrowserAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.filebrowser);		
		// Falls back to -1 when the intent has no category, and that value is passed unchanged to
		// addLocalBook.
		categoryId = this.getIntent().getIntExtra("categoryId", -1);
		pathText = (TextView) this.findViewById(R.id.filepath);
		fileList = (ListView) this.findViewById(R.id.localfilelist);
		scanButton = (Button) this.findViewById(R.id.btnSearchFiles);
		backButton = (Button) this.findViewById(R.id.btnBack);
		
		addedPaths = new ArrayList();
		// The sort order does not matter here, because only the paths are collected and this class
		// uses them just for contains, add and remove.
		String sortType = DataRequestHelper.getSettingOrDefault(getDataStore(),
				"SettingSortField", "LastReadTime desc");
		ArrayList<BookRecord> list = (ArrayList<BookRecord>) getDataStore().queryBooks(
				false, sortType,  application.getQdUserId());
		for (BookRecord book : list) {
			addedPaths.add(book.filePath);
		}		
		
		// Browsing starts at the root of external storage.
		currentDir = Environment.getExternalStorageDirectory();			
		fileList.setOnItemClickListener(new FileBrowserItemClickListener(this));
		scanButton.setOnClickListener(new ViewModeToggleListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		// At creation scanning is false and scanState is 0, so this lists currentDir at once.
		toggleScan();
		
		// Posts ModeRefreshTask to the main thread only when the user has no books on the shelf.
		if (addedPaths == null || addedPaths.size() == 0)
			handler.post(new ModeRefreshTask(this));
	} 
	
	/**
	 * Chooses add or remove by membership in addedPaths and always returns true. If no record is
	 * found for a listed path, nothing is removed, no toast is shown and the path stays in
	 * addedPaths, but the box is still unchecked.
	 */
	static boolean toggleBookShelf(FileBrowserActivity activity, String bookPath, CheckBox checkBox, int categoryId) {
		if (activity.addedPaths.contains(bookPath)) {
			BookRecord bookRecord = activity.getDataStore()
					.getBookByFilePath(bookPath);
			if (bookRecord != null) {
				ArrayList list = new ArrayList();
				list.add(bookRecord);
				BookShelfHelper.removeBookEntries(list, activity
						.getDataStore());
				activity.addedPaths.remove(bookPath);
				activity.toastHelper.show(activity, "已从本地书架移除",
						Toast.LENGTH_SHORT);
			}
		
			// The checkbox state and icon are set by hand in both branches, so the row matches
			// addedPaths without rebuilding the adapter.
			checkBox.setChecked(false);
			checkBox.setButtonDrawable(R.drawable.unchecked);
		} else {
			BookShelfHelper.addLocalBook(bookPath, categoryId,
					activity.getDataStore());
			activity.addedPaths.add(bookPath);
			activity.toastHelper.show(activity, "已添加至本地书架",
					Toast.LENGTH_SHORT);
			
			checkBox.setChecked(true);
			checkBox.setButtonDrawable(R.drawable.checked);
		}
		return true;
	}
	
	/**
	 * Static entry point that lets helper classes reach the private showFiles.
	 */
	static void displayFiles(FileBrowserActivity activity, File[] files) {
		activity.showFiles(files);
	}
	
	/**
	 * The parent row is always added first. If files is null, as listFiles returns for an
	 * unreadable folder, the list holds only that row and no sort happens.
	 */
	private void showFiles(File[] files) {
		entries = new ArrayList();
		BookInfo parentbook = new BookInfo();
		parentbook.author = "上一层";
		parentbook.chapterCount = 0;//entry type
		entries.add(parentbook);
		if (files != null) {
			DecimalFormat df = new DecimalFormat("#0.0");
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				// Extensions match case-insensitively, so "A.TXT" is listed, and any other file is
				// skipped.
				if (f.isDirectory()) { 
					BookInfo book = new BookInfo();
					book.chapterCount = 1;//entry type
					book.author = f.getName();
					book.bookName = f.getAbsolutePath();
					entries.add(book);
				} else if (f.getName().toLowerCase().endsWith(".txt")) {
					BookInfo book = new BookInfo();
					book.chapterCount = 2;//entry type
					book.author = f.getName();
					book.bookName = f.getAbsolutePath();
					// The size is shown in kilobytes with one decimal, e.g. 1536 bytes gives 1.5,
					// shown as "1.5k".
					double d=f.length()*1.0/1024;
					book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
					entries.add(book);
				} else if (f.getName().toLowerCase().endsWith(".umd")) {
					BookInfo book = new BookInfo();
					book.chapterCount = 3;//entry type
					book.author = f.getName();
					book.bookName = f.getAbsolutePath();
					double d=f.length()*1.0/1024;
					book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
					entries.add(book);
				} else if (f.getName().toLowerCase().endsWith(".epub")) {
					BookInfo book = new BookInfo();
					book.chapterCount = 4;//entry type
					book.author = f.getName();
					book.bookName = f.getAbsolutePath();
					double d=f.length()*1.0/1024;
					book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
					entries.add(book);
				} else if (f.getName().toLowerCase().endsWith(".chm")) {
					BookInfo book = new BookInfo();
					book.chapterCount = 5;//entry type
					book.author = f.getName();
					book.bookName = f.getAbsolutePath();
					double d=f.length()*1.0/1024;
					book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
					entries.add(book);
				}
			}
			// The sort covers the whole list, including the parent row at index 0, so where that
			// row ends up depends on FileNameComparator.
			Collections.sort(entries, new FileNameComparator(this, (byte) 0));			
		}
		// A new adapter is built for every listing instead of notifying the old one.
		adapter = new FileBrowserAdapter(this, this);		
		fileList.setAdapter(adapter);
		pathText.setText("路径:" + currentDir.getAbsolutePath());
	}

	static boolean navigateUp(FileBrowserActivity activity) {
		return activity.goToParent();
	}

	/**
	 * Returns false at the storage root, where getParent is null, or when the parent is not a
	 * directory. In that last case currentDir has already been changed to the parent.
	 */
	private boolean goToParent() {
		String parentPath = currentDir.getParent();
		if (parentPath != null) {
			currentDir = new File(parentPath);
			if (currentDir.isDirectory()) {
				showFiles(currentDir.listFiles());
				return true;
			}
		}
		return false;		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back works in order of priority: stop a running scan, then leave scan mode, then go up
		// one folder, and finish only when none of these applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanning)
            	toggleScan();
            else if (scanState == 1) {
            	// Leaving scan mode relists currentDir, which was reset to the storage root when
            	// the scan began.
            	scanState = 0;
            	toggleScan();
            }
            else if (!goToParent())
            {
            	finish();
            }
        }else{ 
			// Other keys are not consumed, so the system handles them.
			return false;
        }
		return true;
	}

	/**
	 * When a scan is running, this only clears scanning, which makes the next scanFile call return
	 * early and ends the walk, and the list is not rebuilt. Otherwise scanState picks folder
	 * listing or a new scan.
	 */
	public final void toggleScan() {
		//scanState       0:当前目录          1:扫描SD卡
		if (scanning) {
			scanButton.setText("返回文件夹");
			scanning = false;
		} else if (scanState == 0) {
			scanButton.setText("扫描文件");
			if (currentDir.isDirectory()) {
				showFiles(currentDir.listFiles());
			}
		} else if (scanState == 1) {
			scanButton.setText("停止扫描");
			// The old rows are dropped before the scan, and notifying the adapter requires that
			// showFiles has already created one.
			entries = new ArrayList();
			adapter.notifyDataSetChanged();
			// A scan always starts from the storage root, whatever folder was open.
			currentDir = Environment.getExternalStorageDirectory();
			Thread t=new Thread(new FileLoadingTask(this));
			t.start();
		}
	}

	/**
	 * Written on the main thread and read by scanFile on every call, which is how a running scan
	 * is stopped.
	 */
	boolean scanning = false;
	Handler handler = new FileBrowserHandler(this);
	

	/**
	 * Walks depth-first. A folder posts what=2 with its path before its children are visited, and
	 * a matching file posts what=0 with a BookInfo built the same way as in showFiles. Rows
	 * already posted stay when the scan stops.
	 */
	public final void scanFile(File f) {
		if (!scanning)
			return;
		if (f.isDirectory()) {
			Message msg = (new Message());
			msg.what = 2;
			msg.obj = f.getAbsolutePath();
			handler.sendMessage(msg);
			// listFiles returns null for an unreadable folder, which is then skipped.
			File[] files = f.listFiles();
			if (files != null) {
				for (File file : files) {
					scanFile(file);
				}
			}
		} else if (f.getName().toLowerCase().endsWith(".txt")) {
			DecimalFormat df = new DecimalFormat("#0.0");
			BookInfo book = new BookInfo();
			book.chapterCount = 2;//entry type
			book.author = f.getName();
			book.bookName = f.getAbsolutePath();
			double d=f.length()*1.0/1024;
			book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
			Message msg = new Message();
			msg.what = 0;
			msg.obj = book;
			handler.sendMessage(msg);
		} else if (f.getName().toLowerCase().endsWith(".umd")) {
			DecimalFormat df = new DecimalFormat("#0.0");
			BookInfo book = new BookInfo();
			book.chapterCount = 3;//entry type
			book.author = f.getName();
			book.bookName = f.getAbsolutePath();
			double d=f.length()*1.0/1024;
			book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
			Message msg = new Message();
			msg.what = 0;
			msg.obj = book;
			handler.sendMessage(msg);
		} else if (f.getName().toLowerCase().endsWith(".epub")) {
			DecimalFormat df = new DecimalFormat("#0.0");
			BookInfo book = new BookInfo();
			book.chapterCount = 4;//entry type
			book.author = f.getName();
			book.bookName = f.getAbsolutePath();
			double d=f.length()*1.0/1024;
			book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
			Message msg = new Message();
			msg.what = 0;
			msg.obj = book;
			handler.sendMessage(msg);
		} else if (f.getName().toLowerCase().endsWith(".chm")) {
			DecimalFormat df = new DecimalFormat("#0.0");
			BookInfo book = new BookInfo();
			book.chapterCount = 5;//entry type
			book.author = f.getName();
			book.bookName = f.getAbsolutePath();
			double d=f.length()*1.0/1024;
			book.bookId = df.format(d)+"k";//bookId 用来保存文件尺寸
			Message msg = new Message();
			msg.what = 0;
			msg.obj = book;
			handler.sendMessage(msg);
		}
	}
	
	
}
