package com.jaltelio.QDReader.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.FileBrowserActivity;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.dialog.ListDialog;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

/**
 * 书架：分类标签 + 每个分类一页（网格或列表）
 */
public final class BooksViewLayout extends RelativeLayout implements SlidingPaneLayout.PanelSlideListener, Animation.AnimationListener {
	BooksViewActivity hostActivity;
	PageSelectedListener viewCallback;
	ViewPager bookPager;
	HorizontalScrollView categoryScroll;
	LinearLayout categoryLayout;
	ArrayList<GroupEntity> categoryList = new ArrayList<GroupEntity>();
	int sourceType;			// 0 起点书架, 1 本地书
	int groupPosition;		// 0 网格, 1 列表
	String groupName = "";	// 排序字段
	View currentPage;
	boolean moveMode;
	boolean searchMode;
	ArrayList pendingBooks;	// 搜索用的全部书籍
	ArrayList selectedBooks = new ArrayList();
	String selectedBookIds = "";
	VoteLogLoader shareHelper;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	Handler delayHandler = new Handler();
	Runnable refreshRunnable = new StartAnimationTask(this);
	Handler handler = new ShelfPagerHandler(this);
	View.OnClickListener tabClickListener = new CategoryTabClickListener(this);
	public TextWatcher searchWatcher = new SearchTextWatcher(this);

	public BooksViewLayout(BooksViewActivity activity, PageSelectedListener listener) {
		super(activity);
		hostActivity = activity;
		viewCallback = listener;
		shareHelper = new VoteLogLoader(activity);
		bookPager = new ViewPager(activity);
		bookPager.setOnPageChangeListener(new PageChangeListener(this));
		addView(bookPager, new RelativeLayout.LayoutParams(-1, -1));
		categoryLayout = new LinearLayout(activity);
		categoryScroll = new HorizontalScrollView(activity);
		categoryScroll.setHorizontalScrollBarEnabled(false);
		categoryScroll.setBackgroundColor(0xcc333333);
		categoryScroll.addView(categoryLayout);
		categoryScroll.setVisibility(View.GONE);
		addView(categoryScroll, new RelativeLayout.LayoutParams(-1, -2));
		fadeInAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
		fadeOutAnimation.setAnimationListener(this);
	}

	static void setCurrentPageView(BooksViewLayout layout, View view) {
		layout.currentPage = view;
	}

	private Activity dialogContext() {
		return hostActivity.getParent() != null ? hostActivity.getParent() : hostActivity;
	}

	public final void bindData(ArrayList categories, int screen, int listType, String sortField) {
		categoryList = categories;
		sourceType = screen;
		groupPosition = listType;
		groupName = sortField == null ? "" : sortField;
	}

	public final void refreshCategories() {
		categoryLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(hostActivity);
		for (GroupEntity group : categoryList) {
			TextView tab = (TextView) inflater.inflate(R.layout.booksview_titleitem, null);
			tab.setText(group.name);
			tab.setPadding(hostActivity.dpToPx(10), hostActivity.dpToPx(5), hostActivity.dpToPx(10), hostActivity.dpToPx(5));
			tab.setTag(group);
			tab.setOnClickListener(tabClickListener);
			categoryLayout.addView(tab);
		}
		int page = bookPager.getCurrentItem();
		currentPage = null;
		bookPager.setAdapter(new BookPagerAdapter(this, (byte) 0));
		switchPage(page < categoryList.size() ? page : 0);
	}

	public final void switchPage(int position) {
		if (position >= 0 && position < categoryList.size()) {
			bookPager.setCurrentItem(position, false);
			if (viewCallback != null) {
				viewCallback.onPageChanged(position);
			}
		}
		updateCategoryHighlight();
	}

	public final void updateCategoryHighlight() {
		int current = bookPager.getCurrentItem();
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			TextView tab = (TextView) categoryLayout.getChildAt(i);
			tab.setTextColor(i == current ? Color.YELLOW : Color.WHITE);
			if (i == current) {
				categoryScroll.smoothScrollTo(Math.max(tab.getLeft() - 100, 0), 0);
			}
		}
	}

	public final void refreshAllPages() {
		for (int i = 0; i < bookPager.getChildCount(); i++) {
			View page = bookPager.getChildAt(i);
			if (page instanceof BookCaseThumbView) {
				BookCaseThumbView.refreshAdapter((BookCaseThumbView) page);
			} else if (page instanceof BooksView) {
				BooksView.refreshAdapter((BooksView) page);
			}
		}
	}

	public final void reloadBooks() {
		pendingBooks = null;
		for (int i = 0; i < bookPager.getChildCount(); i++) {
			View page = bookPager.getChildAt(i);
			if (page instanceof BookCaseThumbView) {
				((BookCaseThumbView) page).startLoading();
			} else if (page instanceof BooksView) {
				((BooksView) page).startLoading();
			}
		}
	}

	public final void refreshCurrentPage() {
		if (currentPage instanceof BookCaseThumbView) {
			((BookCaseThumbView) currentPage).startLoading();
		} else if (currentPage instanceof BooksView) {
			((BooksView) currentPage).startLoading();
		}
	}

	// 下拉刷新时在后台同步书架更新信息
	public final void loadMore() {
		hostActivity.bookShelfAdapter.syncShelf();
	}

	public final void syncItemPosition(int bookId) {
		if (currentPage instanceof BookCaseThumbView && ((BookCaseThumbView) currentPage).adapter != null) {
			((BookCaseThumbView) currentPage).adapter.refreshItem(bookId);
		} else if (currentPage instanceof BooksView && ((BooksView) currentPage).adapter != null) {
			((BooksView) currentPage).adapter.updateDownloadStatus(bookId);
		}
	}

	public final void doNothing() {
	}

	public final boolean isMoveMode() {
		return moveMode;
	}

	public final boolean isMenuShown() {
		return searchMode;
	}

	public final void showMenu() {
		searchMode = true;
		pendingBooks = null;
	}

	public final void clearSelection() {
		searchMode = false;
		selectedBooks.clear();
	}

	// 搜索框文字变化
	public final void showMessage(String keyword) {
		if (keyword.length() > 0) {
			hostActivity.runInBackground(new SearchBooksTask(this, keyword));
		} else {
			handler.obtainMessage(15, 1, 0).sendToTarget();
		}
	}

	public final void startMove(int viewMode) {
		moveMode = true;
		selectedBooks.clear();
		refreshAllPages();
		showEditBar(true, viewMode);
	}

	public final void endMove(int viewMode) {
		moveMode = false;
		selectedBooks.clear();
		refreshAllPages();
		showEditBar(false, viewMode);
	}

	// the main screen's edit bar (batch or share) stands in for its tab bar while books are picked
	private void showEditBar(boolean show, int viewMode) {
		if (hostActivity.getParent() instanceof MainGroupActivity && bookPager.getCurrentItem() < categoryList.size()) {
			((MainGroupActivity) hostActivity.getParent()).updateEditMode(show, sourceType == 0, categoryList.get(bookPager.getCurrentItem()), viewMode);
		}
	}

	private ArrayList currentBooks() {
		if (currentPage instanceof BookCaseThumbView) {
			return ((BookCaseThumbView) currentPage).bookList;
		}
		return currentPage instanceof BooksView ? ((BooksView) currentPage).books : null;
	}

	public final void toggleSelectAll(Button allButton) {
		ArrayList books = currentBooks();
		if (books != null && !selectedBooks.containsAll(books)) {
			selectedBooks.clear();
			selectedBooks.addAll(books);
			allButton.setText("取消");
		} else {
			resetSelection(allButton);
		}
		refreshAllPages();
	}

	public final void resetSelection(Button allButton) {
		selectedBooks.clear();
		allButton.setText("全选");
		refreshAllPages();
	}

	private boolean checkSelection() {
		if (selectedBooks.size() == 0) {
			hostActivity.toastHelper.showToast(hostActivity, "请先选择书籍", 0);
			return false;
		}
		return true;
	}

	public final void batchUpdateBooks() {
		if (!checkSelection()) return;
		int[] ids = new int[selectedBooks.size()];
		for (int i = 0; i < ids.length; i++) {
			BookRecord book = (BookRecord) selectedBooks.get(i);
			ids[i] = "qd".equalsIgnoreCase(book.fileType) ? book.qdBookId : 0;
		}
		hostActivity.bookShelfAdapter.downloadBooks(ids);
		hostActivity.endMoveMode();
	}

	public final void batchSetUpdateNotify() {
		if (!checkSelection()) return;
		for (Object item : selectedBooks) {
			BookRecord book = (BookRecord) item;
			book.updateNotify = 1;
			hostActivity.getDataStore().updateUpdateNotify(book.bookId, 1);
		}
		hostActivity.toastHelper.showToast(hostActivity, "已设置更新提醒", 0);
		hostActivity.endMoveMode();
	}

	private ArrayList<GroupEntity> movableCategories() {
		ArrayList<GroupEntity> items = new ArrayList<GroupEntity>();
		for (GroupEntity group : categoryList) {
			if (group.id >= 0) items.add(group);
		}
		return items;
	}

	private String[] namesOf(ArrayList<GroupEntity> items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) names[i] = items.get(i).name;
		return names;
	}

	public final void batchMoveCategory() {
		if (!checkSelection() || hostActivity.isFinishing()) return;
		ArrayList<GroupEntity> items = movableCategories();
		new AlertDialog.Builder(dialogContext()).setTitle("移动分类").setItems(namesOf(items), new ItemPickListener(this, items)).show();
	}

	public final void showCategoryPicker(BookRecord book) {
		if (hostActivity.isFinishing()) return;
		ArrayList<GroupEntity> items = movableCategories();
		new AlertDialog.Builder(dialogContext()).setTitle("移动分类").setItems(namesOf(items), new ChangeCategoryListener(this, items, book)).show();
	}

	public final void batchDelete() {
		if (!checkSelection() || hostActivity.isFinishing()) return;
		CheckBox checkBox = new CheckBox(hostActivity);
		checkBox.setText("同时删除本地文件");
		new AlertDialog.Builder(dialogContext()).setTitle("删除书籍").setMessage("确定要删除选中的" + selectedBooks.size() + "本书吗？")
				.setView(checkBox).setPositiveButton("确定", new DeleteConfirmListener2(this, checkBox)).setNegativeButton("取消", null).show();
	}

	public final void showDeleteDialog(BookRecord book) {
		selectedBooks.clear();
		selectedBooks.add(book);
		batchDelete();
	}

	public final void shareSelectedBooks() {
		if (!checkSelection()) return;
		StringBuilder ids = new StringBuilder();
		for (Object item : selectedBooks) {
			if (ids.length() > 0) ids.append(",");
			ids.append(((BookRecord) item).qdBookId);
		}
		selectedBookIds = ids.toString();
		hostActivity.runInBackground(new FlagQueryTask(this));
	}

	public final void showBookActions(BookRecord book, boolean full) {
		if (hostActivity.isFinishing()) return;
		ArrayList<String> items = new ArrayList<String>();
		boolean qd = "qd".equalsIgnoreCase(book.fileType) && book.qdBookId > 0;
		if (book.categoryId == -100) {
			items.add("加入书架");
			items.add("了解详情");
		} else if (qd) {
			if (full) {
				items.add(BookShelfAdapter.isDownloading(book.qdBookId) ? "停止下载" : "更新下载");
				items.add("投票互动");
				items.add("购买");
			}
			items.add(book.updateNotify == 1 ? "取消更新提醒" : "设置更新提醒");
			items.add("查看目录");
			items.add("移动分类");
		} else {
			items.add("修改书名");
			items.add("移动分类");
		}
		items.add("移至桌面");
		if (full || book.categoryId == -100) items.add("删除");
		ListDialog dialog = new ListDialog(dialogContext());
		dialog.setItems(items.toArray(new String[items.size()]), new MenuItemClickListener(this, book, dialog));
		dialog.show();
	}

	public final void downloadUpdate(BookRecord book) {
		hostActivity.toastHelper.showToast(hostActivity, "开始下载《" + book.bookName + "》", 0);
		syncItemPosition(book.qdBookId);
	}

	public final void stopDownload(BookRecord book) {
		Intent intent = new Intent("com.jaltelio.QDReader.ACTION_STOP_DOWNLOAD");
		intent.setClass(hostActivity, com.jaltelio.QDReader.service.download.DownloadService.class);
		intent.putExtra("QDBookId", book.qdBookId);
		hostActivity.startService(intent);
		refreshAllPages();
	}

	public final void openInteraction(BookRecord book) {
		Intent intent = new Intent(hostActivity, InteractionActivity.class);
		intent.putExtra("qdbookid", book.qdBookId);
		intent.putExtra("requestPage", "tj");
		hostActivity.startActivity(intent);
	}

	public final void buyBook(BookRecord book) {
		Intent intent = new Intent(hostActivity, BuyActivity.class);
		intent.putExtra("QDBookId", book.qdBookId);
		hostActivity.startActivityForResult(intent, 111);
	}

	public final void toggleUpdateNotify(BookRecord book) {
		book.updateNotify = book.updateNotify == 1 ? 0 : 1;
		hostActivity.getDataStore().updateUpdateNotify(book.bookId, book.updateNotify);
		hostActivity.toastHelper.showToast(hostActivity, book.updateNotify == 1 ? "已设置更新提醒" : "已取消更新提醒", 0);
	}

	public final void showRenameDialog(final BookRecord book) {
		if (hostActivity.isFinishing()) return;
		final EditText editText = new EditText(hostActivity);
		editText.setText(book.bookName);
		new AlertDialog.Builder(dialogContext()).setTitle("修改书名").setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (editText.getText().length() > 0) {
							book.bookName = editText.getText().toString();
							hostActivity.getDataStore().updateBook(book);
							hostActivity.loadBooks();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public final void fetchBookInfo(BookRecord book) {
		hostActivity.addBookToShelf(book.qdBookId, "", false, "BookShelf");
	}

	public final void openBookInfo(BookRecord book) {
		Intent intent = new Intent(hostActivity, ShowBookActivity.class);
		intent.putExtra("QDBookId", book.qdBookId);
		hostActivity.startActivity(intent);
	}

	public final void openFileBrowser(int categoryId) {
		Intent intent = new Intent(hostActivity, FileBrowserActivity.class);
		intent.putExtra("categoryId", categoryId);
		hostActivity.startActivityForResult(intent, 100);
	}

	@Override
	public final void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public final void onPanelOpened(View panel) {
	}

	@Override
	public final void onPanelClosed(View panel) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		categoryScroll.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
