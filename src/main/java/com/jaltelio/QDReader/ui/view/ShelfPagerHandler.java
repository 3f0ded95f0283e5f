package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DialogUtil;

import java.io.File;
import java.util.ArrayList;

final class ShelfPagerHandler extends Handler {
	final BooksViewLayout owner;

	ShelfPagerHandler(BooksViewLayout layout) {
		this.owner = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 14: // 删除完毕
			DialogUtil.dismissDialog(owner.hostActivity.progressDialog);
			owner.selectedBooks.clear();
			owner.pendingBooks = null;
			owner.hostActivity.loadBooks();
			break;
		case 15: // 搜索结果, arg1 == 1 时恢复全部
			if (owner.currentPage instanceof BookCaseThumbView) {
				BookCaseThumbView page = (BookCaseThumbView) owner.currentPage;
				if (msg.arg1 == 0) page.setBookList((ArrayList) msg.obj);
				else page.applyQueryResult();
			} else if (owner.currentPage instanceof BooksView) {
				BooksView page = (BooksView) owner.currentPage;
				if (msg.arg1 == 0) page.setBooks((ArrayList) msg.obj);
				else page.showAllBooks();
			}
			break;
		case 16: // 分享图片已下载
			if (Boolean.TRUE.equals(msg.obj)) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_TEXT, "我的书架");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(owner.hostActivity.application.getBookCache().getPath() + "sharebookstore.png")));
				owner.hostActivity.startActivity(Intent.createChooser(intent, "分享书架"));
			} else {
				owner.hostActivity.toastHelper.showToast(owner.hostActivity, "分享失败，请检查网络", 0);
			}
			break;
		default:
			break;
		}
	}
}
