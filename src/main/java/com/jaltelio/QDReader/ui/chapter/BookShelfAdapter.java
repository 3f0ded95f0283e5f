package com.jaltelio.QDReader.ui.chapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.service.download.DownloadManager;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.util.DialogUtil;

import java.util.ArrayList;

public final class BookShelfAdapter {
	BaseActivity activity;
	BaseApplication application;
	public ToastHelper cacheHandler;
	Thread downloadThread;
	Thread syncThread;
	Thread chapterThread;
	Thread updateThread;
	ReadPageCallback callback;
	ProgressDialog progressDialog;
	boolean rechargeRequired;
	boolean paused;
	private Handler handler;

	public BookShelfAdapter(BaseActivity baseActivity) {
		this.rechargeRequired = false;
		this.paused = false;
		this.handler = new ChapterDownloadHandler(this);
		this.activity = baseActivity;
		this.application = (BaseApplication) baseActivity.getApplication();
		this.cacheHandler = new ToastHelper();
	}

	public BookShelfAdapter(BaseActivity baseActivity, ReadPageCallback progressCallback) {
		this(baseActivity);
		this.callback = progressCallback;
	}

	static Handler getHandler(BookShelfAdapter downloader) {
		return downloader.handler;
	}

	public final void waitForThreads() {
		joinThread(this.downloadThread);
		joinThread(this.chapterThread);
		joinThread(this.updateThread);
		joinThread(this.syncThread);
	}

	private static void joinThread(Thread thread) {
		if (thread != null && thread.isAlive()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void release() {
		waitForThreads();
	}

	public final void startDownloadAll(int qdBookId) {
		downloadBook(qdBookId);
	}

	public final void deleteBooks(int[] qdBookIds) {
		ArrayList books = new ArrayList();
		for (int i = 0; i < qdBookIds.length; i++) {
			BookRecord book = this.activity.getDataStore().getBookByBookIdAndUser(qdBookIds[i], this.application.getQdUserId());
			if (book != null) {
				books.add(book);
			}
		}
		BookShelfHelper.removeBookEntries(books, this.activity.getDataStore());
	}

	public final void downloadBook(int i) {
		Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
		intent.setClass(this.activity, DownloadService.class);
		intent.putExtra("QDBookId", i);
		intent.putExtra("BookName", "");
		intent.putExtra("DownloadType", 1);
		this.activity.startService(intent);
	}

	static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			DialogUtil.dismissDialog(dialog);
		}
	}

	public static boolean isDownloading(int i) {
		return DownloadManager.getInstance().findTask(i) != null;
	}

	public final int syncShelf() {
		int syncBookShelf;
		this.activity.application.debugMode = true;
		syncBookShelf = BookShelfHelper.syncBookShelf();
		this.activity.application.debugMode = false;
		if (syncBookShelf == 0) {
			return 0;
		}
		if (syncBookShelf == -1) {
			return -1000002;
		}
		return -2;
	}

	public final void downloadBooks(int[] iArr) {
		if (!this.activity.isFinishing()) {
			for (int i = 0; i < iArr.length; i++) {
				int i2 = iArr[i];
				if (i2 > 0) {
					Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
					intent.setClass(this.activity, DownloadService.class);
					intent.putExtra("QDBookId", i2);
					intent.putExtra("BookName", "");
					intent.putExtra("IsDownloadBook", 1);
					this.activity.startService(intent);
				}
			}
			this.cacheHandler.show(this.activity, "开始批量更新", 0);
		}
	}

	public final void downloadChapter(int i, ChapterItem item) {
		Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTER_SINGLE");
		intent.setClass(this.activity, DownloadService.class);
		intent.putExtra("QDBookId", i);
		intent.putExtra("Chapter", item);
		this.activity.startService(intent);
	}

	public final void downloadChapters(int i, ArrayList arrayList) {
		Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTERS");
		intent.setClass(this.activity, DownloadService.class);
		intent.putExtra("QDBookId", i);
		intent.putExtra("ChapterList", arrayList);
		this.activity.startService(intent);
	}

	public final void prepareBatchUpdate(BookRecord bookRecord, ArrayList arrayList) {
		this.progressDialog = ProgressDialog.show(this.activity, null, "正在准备,请稍候...\n" + this.activity.getRandomMingju(), true, true);
		this.progressDialog.show();
		this.downloadThread = new Thread(new BatchDownloadTask(this, bookRecord, arrayList));
		this.downloadThread.start();
	}

	public final void downloadChapterAsync(int bookId, ChapterItem chapterItem, boolean checkVip) {
		if (!this.activity.isFinishing()) {
			if (this.downloadThread == null || !this.downloadThread.isAlive()) {
				this.downloadThread = new Thread(new ChapterDownloadRunnable(this, bookId, chapterItem, checkVip));
				this.downloadThread.start();
			}
		}
	}

	public final void showConfirmDialog(String str, String str2, DialogInterface.OnClickListener onClickListener) {
		if (this.activity.isFinishing()) {
			return;
		}

		if (this.rechargeRequired) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(str2);
			builder.setTitle("提示");
			builder.setIcon(android.R.drawable.ic_dialog_info).setMessage(str2);
			builder.setPositiveButton("确认充值", new RechargeConfirmListener(this));
			builder.setNegativeButton("取消充值", new SecurityListener(this));
			builder.show();
		} else {
			new AlertDialog.Builder(this.activity).setTitle(str).setIcon(android.R.drawable.ic_dialog_info).setMessage(str2).setPositiveButton("确认", onClickListener).setNegativeButton("取消", null).show();
		}
	}
}
