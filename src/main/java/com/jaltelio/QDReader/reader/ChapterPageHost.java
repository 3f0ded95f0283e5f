package com.jaltelio.QDReader.reader;

import android.app.AlertDialog;
import android.graphics.PointF;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.v3.view.ReadContainerView;

/**
 * Page host of a book read chapter by chapter from the site (.qd books).
 */
public abstract class ChapterPageHost extends PageHost {

	/** Reader screen that shows the chapters */
	final TextReadActivity reader;
	final BaseActivity activity;

	public ChapterPageHost(int viewWidth, int viewHeight, int textSize, int textColor, int backgroundColor, BookRecord bookRecord, BaseActivity readActivity) {
		super(viewWidth, viewHeight, textSize, textColor, backgroundColor, bookRecord, readActivity);
		reader = readActivity instanceof TextReadActivity ? (TextReadActivity) readActivity : null;
		activity = readActivity;
	}

	/**
	 * Asks whether to download the chapter again.
	 */
	static void showDialog(ChapterPageHost host, String message, ChapterItem chapter) {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
		builder.setTitle("温馨提示");
		builder.setMessage(message);
		builder.setPositiveButton("重新下载", new PhoneKeyListener(host, chapter));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	public abstract void setReadContainer(ReadContainerView readerView);

	/**
	 * Whether the point lies on the download button of the page
	 */
	public abstract boolean hitTest(PointF point);

	public abstract boolean handlePraise(ChapterItem chapter);

	public abstract boolean isPraiseAvailable(ChapterItem chapter);

	/**
	 * Bytes of the line that ends at the offset
	 */
	protected abstract byte[] findPrevLineBytes(int end);

	/**
	 * Bytes of the line that starts at the offset
	 */
	protected abstract byte[] readLineBytes(int start);

	public abstract ChapterItem getCurrentChapter();

	public abstract int getCurrentChapterId();
}
