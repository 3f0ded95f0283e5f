/*
 * Shows one book on the shelf as a cover with name, file type, new-book marker, download progress
 * and a selection mask. The constructor inflates the item layout, sizes the cover for the screen
 * class and wires click and long-click listeners; bindBook then fills the views from a BookRecord
 * and the shared selection state, and updateDownloadState overlays the progress of a download
 * task. Since one view is reused for different books, each bind sets every visible or gone state
 * explicitly instead of relying on earlier values.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.service.download.DownloadProgress;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class BookThumbItemView extends RelativeLayout {
	
	BaseActivity activity;
	LayoutInflater inflater;
	RelativeLayout contentView;
	public ImageView coverImage;
	public TextView nameText;
	public TextView typeText;
	public ImageView newIcon;
	public ProgressBar progressBar;
	public View editMask;
	public ImageView selectIcon;
	private ImageLoader coverLoader;
	BookRecord book;
	/**
	 * Shared shelf state that says whether move mode is on and which books are selected; the
	 * listeners read and change it too.
	 */
	BooksViewLayout selectionState;
	
	public BookThumbItemView(BaseActivity activity, BooksViewLayout selectionState) {
		super(activity);
		this.activity = activity;
		this.selectionState = selectionState;
		
		this.coverLoader = new ImageLoader(activity);
		
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setPadding(0, activity.dpToPx(0), 0, activity.dpToPx(25));
		this.inflater = LayoutInflater.from(activity);
		this.contentView = (RelativeLayout)inflater.inflate(R.layout.booksview_thumbitem, null);
		this.coverImage = (ImageView)this.contentView.findViewById(R.id.bookListIcon);
		this.nameText = (TextView)this.contentView.findViewById(R.id.txtBookName);
		this.progressBar = (ProgressBar)this.contentView.findViewById(R.id.downloadprogress);
		this.typeText = (TextView)this.contentView.findViewById(R.id.txtBookType);
		this.newIcon = (ImageView)this.contentView.findViewById(R.id.bookNewIcon);
		this.editMask = this.contentView.findViewById(R.id.v3_thumb_editmask);
		this.selectIcon = (ImageView)this.contentView.findViewById(R.id.v3_thumb_select);

		int coverWidth, coverHeight;
		// Large screens get a 120 by 150 dp cover, others 80 by 100 dp; the inflated content gets
		// the same size so the cell matches the cover.
		if (activity.application.isLargeScreen) {
			coverWidth = activity.dpToPx(120);
			coverHeight = activity.dpToPx(150);
		}
		else {
			coverWidth = activity.dpToPx(80);
			coverHeight = activity.dpToPx(100);
		}
		coverImage.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth, coverHeight));
		this.addView(this.contentView, new ViewGroup.LayoutParams(coverWidth, coverHeight));
		
		this.setBackgroundResource(R.drawable.thumbitem);
		
		setOnClickListener(new ThumbItemClickListener(this));
		setOnLongClickListener(new ThumbItemLongClickListener(this));
	}
	
	public final void bindBook(BookRecord book) {
		this.book = book;
		String bookName = book.bookName;
		// Strips the text after the last dot, so "story.txt" shows as "story" and "a.b.txt" as
		// "a.b".
		if (book.bookName.contains("."))
			bookName = book.bookName.substring(0, book.bookName.lastIndexOf("."));			
		this.nameText.setText(bookName);
		this.typeText.setText(book.fileType.toUpperCase());
		
		// A stored cover path wins; otherwise the default cover is set so a recycled view never
		// keeps the previous book's image.
		if (book.cover != null && book.cover.length() > 0) {
			this.coverImage.setImageBitmap(activity.loadBitmap(book.cover));
		} 
		else {
			this.coverImage.setImageResource(R.drawable.defaultcover2);
		}
		
		// Books in category -100 also get their cover fetched by id through the loader, which may
		// replace the image set above.
		if (book.categoryId == -100)
			coverLoader.loadCover(book.qdBookId, coverImage);
		
		if (book.hasNew > 0) {
			this.newIcon.setVisibility(View.VISIBLE);
		}
		else {
			this.newIcon.setVisibility(View.GONE);
		}
		
		if (selectionState.isMoveMode()) {
			this.editMask.setVisibility(View.VISIBLE);
			this.selectIcon.setVisibility(View.VISIBLE);
			
			// Selected books get a denser mask (alpha 200 of 255) than unselected ones (100).
			if (selectionState.selectedBooks.contains(book)) {
				this.editMask.getBackground().setAlpha(200);						
				this.selectIcon.setImageResource(R.drawable.v3_thumb_editmask_selected);
			}
			else {
				this.editMask.getBackground().setAlpha(100);						
				this.selectIcon.setImageResource(R.drawable.v3_thumb_editmask_unselected);
			}
		}
		else {
			this.editMask.setVisibility(View.GONE);
			this.selectIcon.setVisibility(View.GONE);
		}
	}
	
	public final void updateDownloadState(DownloadProgress progress) {
		// Hidden first so a view reused for a book without a task loses the previous bar.
		this.progressBar.setVisibility(View.GONE);
		if (progress != null) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressBar.setProgress(progress.totalCount);
			// The name line is replaced by a status text; statuses 1 and 2 share the same text,
			// and any value above 2 falls to the last one.
			if (progress.status == 0)
				this.nameText.setText("排队中...");
			else if (progress.status == 1)
				this.nameText.setText("正在下载章节列表...");
			else if (progress.status == 2)
				this.nameText.setText("正在下载章节列表...");
			else
				this.nameText.setText("正在下载章节...");
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}	
}
