/*
 * Fills each bookshelf row from the owner's books list. getView reuses a tagged view holder and
 * sets the title, type badge, cover, author, source, latest-update line and reading-progress text,
 * then overlays any running download task from DownloadManager. It also configures the row's
 * action menu, whose buttons share one click listener, and shows that menu only on the row whose
 * index equals selectedPosition. holderPositions records which row index each holder last drew, so
 * closeOpenMenus and updateDownloadStatus can reach drawn rows without a redraw. Move mode on the
 * owner's config swaps the list button for a selection checkbox.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.service.download.DownloadManager;
import com.jaltelio.QDReader.service.download.DownloadProgress;
import com.jaltelio.QDReader.ui.media.SlideAnimationHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.util.HashMap;
import java.util.Set;

/**
 * 书架列表适配器
 */
final class BookListAdapter extends BaseAdapter {
	/**
	 * Source of every row: getCount and getView read bookShelf.books, and formatBookItem, config
	 * and activity are reached through it too.
	 */
	final BooksView bookShelf;
	private Context context;
	final LayoutInflater inflater;
	/**
	 * Row index whose action menu is open; -1 means none, because no row index is negative.
	 */
	int selectedPosition = -1;
	/**
	 * Maps each holder drawn so far to the row index it last showed; getView puts on every bind,
	 * so a reused holder's entry is overwritten with its new index.
	 */
	private HashMap holderPositions = new HashMap();
	
	public BookListAdapter(BooksView bookShelf, Context paramContext) {
		super();
		this.bookShelf = bookShelf;
		this.context = paramContext;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * No index equals -1, so after this every row's menu is hidden on its next bind.
	 */
	public final void clearSelection() {
		selectedPosition = -1;
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return bookShelf.books == null ? 0 : bookShelf.books.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row; getView reads its record
	 * straight from bookShelf.books by index.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		BookRecord bookRecord = (BookRecord) bookShelf.books.get(index);
		// The record goes through the owner's formatBookItem before any of its fields are read
		// below.
		bookShelf.formatBookItem(bookRecord);
		
		// Only a freshly inflated view looks up its children; a reused view brings its holder back
		// through the tag set here.
		if (view == null) {
			view = inflater.inflate(R.layout.booksview_list_item,null);
			BookViewHolder holder = new BookViewHolder();
			holder.downloadProgress = (ProgressBar)view.findViewById(R.id.downloadprogress);
			// The bar runs from 0 to 100, the scale the download totalCount is written on below.
			holder.downloadProgress.setMax(100);
			holder.bookName = (TextView)view.findViewById(R.id.bookName);
			holder.bookListIcon = (ImageView)view.findViewById(R.id.bookListIcon);
			holder.icon = (ImageView)view.findViewById(R.id.icon_book);
			holder.bookPercent = (TextView)view.findViewById(R.id.bookPercent);
			holder.checkBox = (CheckBox)view.findViewById(R.id.booksview_list_item_cbx);
			holder.newIcon = (TextView)view.findViewById(R.id.bookNewIcon);
			holder.author = (TextView)view.findViewById(R.id.book_author);
			holder.latest = (TextView)view.findViewById(R.id.book_latest);
			holder.bookListButton = (RelativeLayout)view.findViewById(R.id.book_list_button);
			holder.menu = (LinearLayout)view.findViewById(R.id.booksview_list_item_menu);
			holder.menuDownload = (TextView)view.findViewById(R.id.booksview_list_item_menu_download);
			holder.menuInteraction = (TextView)view.findViewById(R.id.booksview_list_item_menu_interaction);
			holder.menuDelete = (TextView)view.findViewById(R.id.booksview_list_item_menu_delete);
			holder.menuBuy = (TextView)view.findViewById(R.id.booksview_list_item_menu_buy);
			holder.menuMore = (ImageButton)view.findViewById(R.id.booksview_list_item_menu_more);
			holder.itemLayout = (RelativeLayout)view.findViewById(R.id.booksview_list_item);
			holder.bookInfo = (TextView)view.findViewById(R.id.booksview_list_item_book_info);
			holder.addShelf = (TextView)view.findViewById(R.id.booksview_list_item_add_shelf);
			holder.bookFrom = (TextView)view.findViewById(R.id.book_from);
			
			view.setTag(holder);
		}
		
		BookViewHolder holder = (BookViewHolder)view.getTag();
		
		String bookName = bookRecord.bookName;
		if (bookName != null) {
			// Removes the .txt, .umd, .epub and .chm patterns wherever they occur in the name;
			// replaceAll reads each pattern as a regular expression.
			bookName = bookName.replaceAll(".txt", "").replaceAll(".umd", "").replaceAll(".epub", "").replaceAll(".chm", "");
		}
		holder.bookName.setText(bookName);
		// Made visible first because a reused view may have hidden the badge for an earlier row.
		holder.icon.setVisibility(View.VISIBLE);
		
		// umd, epub and chm get their own badge. A "qd" or null type shows the rent badge only
		// when lastRentExpiredTime is above 0 and otherwise hides the badge. Any other type gets
		// the txt badge.
		if (bookRecord.fileType != null) {
			if (bookRecord.fileType.equalsIgnoreCase("umd")) {
			holder.icon.setImageResource(R.drawable.v4_icon_umd);
			} else if (bookRecord.fileType.equalsIgnoreCase("qd")) {
				if (bookRecord.lastRentExpiredTime > 0) {
					holder.icon.setImageResource(R.drawable.v3_icon_rent);
				}
				else{
					holder.icon.setVisibility(View.GONE);
				}
		  } else if (bookRecord.fileType.equalsIgnoreCase("epub")) {
				holder.icon.setImageResource(R.drawable.v4_icon_epub);
			} else if (bookRecord.fileType.equalsIgnoreCase("chm")) {
				holder.icon.setImageResource(R.drawable.v4_icon_chm);
			}else {
				holder.icon.setImageResource(R.drawable.v4_icon_txt);
			}
		} else {
			if (bookRecord.lastRentExpiredTime > 0) {
				holder.icon.setImageResource(R.drawable.v3_icon_rent);
			}else{
				holder.icon.setVisibility(View.GONE);
			}
		}
		
	    // A null or empty cover path falls back to the default cover; otherwise the bitmap comes
	    // from the activity's loadBitmap.
	    if (bookRecord.cover != null && bookRecord.cover.length() > 0) {
	    	Bitmap bitmap = bookShelf.activity.loadBitmap(bookRecord.cover);
	    	holder.bookListIcon.setImageBitmap(bitmap);
	    }else{
	    	holder.bookListIcon.setImageResource(R.drawable.defaultcover);
	    }
	    
	    holder.downloadProgress.setVisibility(View.GONE);
	    holder.author.setText(bookRecord.author);
	    // Source text is shown only when qdBookId is above 50000000. It is cleared otherwise, so a
	    // reused row does not keep an earlier book's source.
	    if (bookRecord.qdBookId > 50000000) {
	        holder.bookFrom.setText(bookRecord.fromSource);
	    }else{
	        holder.bookFrom.setText("");
	    }
	    
	    holder.newIcon.setVisibility(View.GONE);
	    if (bookRecord.hasNew > 0) {
	      holder.newIcon.setVisibility(View.VISIBLE);
	    }else{
	      holder.newIcon.setVisibility(View.GONE);
	    }

	    // Only books with a null or "qd" fileType get an update line; for every other type latest
	    // stays empty.
	    boolean isQd = bookRecord.fileType == null || bookRecord.fileType.equalsIgnoreCase("qd");
	    String latest = "";
	    if (isQd) {
	    	// A book counts as continuing unless bookStatus is exactly "1".
	    	boolean is_continued = (bookRecord.bookStatus == null || !bookRecord.bookStatus.equals("1"));
	    	// A status of "已经完本" or "已完成" replaces the update line with a finished label. The
	    	// special-offer variant is used when enableBookUnitBuy or enableBookUnitLease is 1.
	    	if (bookRecord.bookStatus != null && 
	    			(bookRecord.bookStatus.equalsIgnoreCase("已经完本") || bookRecord.bookStatus.equalsIgnoreCase("已完成"))) {
	    		if (bookRecord.enableBookUnitBuy == 1 || bookRecord.enableBookUnitLease == 1) {
	    	          latest = "完本特惠";
	    	    }else {
	    	          latest = "完本";
	    	    }
	        } else {
	            long timestamp;
	            String lastChapterName;
	            // The newer of the free and VIP last chapters is picked by id. With
	            // localLastChapterId 120 and localLastVipChapterId 118, the free chapter's time
	            // and name are shown; on equal ids the VIP pair wins.
	            if (bookRecord.localLastChapterId > bookRecord.localLastVipChapterId) {
	                timestamp = bookRecord.localLastChapterTime;
	                lastChapterName = bookRecord.localLastChapterName;
	            } else {
	                timestamp = bookRecord.localLastVipChapterTime;
	                lastChapterName = bookRecord.localLastVipChapterName;
	            }
	            String dateStr = CookieUtil.formatTime(timestamp);
	            if (lastChapterName == null) {
	                lastChapterName = "";
	            }
	            // The update word is added only when status is not -1 and the book is continuing.
	            // The &nbsp; entities render as spaces because the text goes through
	            // Html.fromHtml.
	            if (bookRecord.status != -1 && is_continued) {
	                if(dateStr != null && dateStr.length() > 0){
	                    latest = dateStr + "&nbsp;&nbsp;更新&nbsp;&nbsp;" + lastChapterName;
	                }else{
	                    latest = "更新&nbsp;&nbsp;" + lastChapterName;
	                }
	            } else {
	                if(dateStr != null && dateStr.length() > 0){
	                    latest = dateStr + "&nbsp;&nbsp;"+ lastChapterName;
	                }else{
	                    latest =  "&nbsp;&nbsp;" + lastChapterName;
	                }
	            }
	        }
	    }
	    holder.latest.setText(Html.fromHtml(latest));
		
	    // Each later check overrides the earlier ones. First comes the unread count in red, or
	    // read-through when unReadChapter is -999 or a qd book's position reaches lastChapterId.
	    // Then come not-yet-read when lastReadTime is 0, not-downloaded when status is -1, remark
	    // for non-qd books, and empty for category -100. Example: unReadChapter 5 with status -1
	    // shows not-downloaded.
	    String percent = "";
	    if (bookRecord.unReadChapter > 0) {
	      percent = "<font color='red'>" + bookRecord.unReadChapter + "</font> 章未读";
	    }
	    else if ((bookRecord.unReadChapter == -999) || ((bookRecord.position >= bookRecord.lastChapterId) && isQd)) {
	      percent = "已读完";
	    }
	    if (bookRecord.lastReadTime == 0) {
	      percent = "尚未阅读";
	    }
	    
	    if (bookRecord.status == -1) {
	      percent = "尚未下载";
	    }
	    
	    if (!isQd) {
	        percent = bookRecord.remark;
	    }
	    if (bookRecord.categoryId == -100) {
            percent = "";
            // Category -100 rows take their cover from the owner's book helper by qdBookId, after
            // the bitmap set above.
            BooksView.getBookHelper(bookShelf).bindCover(bookRecord.qdBookId, holder.bookListIcon);
        }
	    
	    // A non-empty lastReadText is put before the progress text, with a different joining word
	    // for non-qd books.
	    if (bookRecord.lastReadText != null  && bookRecord.lastReadText.length() > 0) {
	        String typeStr =  bookRecord.lastReadText + "读过&nbsp;&nbsp;" + percent;
	        if(!isQd){
	            typeStr = bookRecord.lastReadText + "&nbsp;&nbsp;已读&nbsp;&nbsp;" + percent;
	        }
	        percent = typeStr;
	    }
	    holder.bookPercent.setText(Html.fromHtml(percent));
	    
	    // A running task shows its totalCount on the 0–100 bar and replaces the progress text with
	    // a downloading label.
	    DownloadProgress dp = DownloadManager.getInstance().findTask(bookRecord.qdBookId);
	    if (dp != null) {
	      holder.downloadProgress.setVisibility(View.VISIBLE);
	      holder.downloadProgress.setProgress(dp.totalCount);
	      holder.bookPercent.setText("下载中...");
	    }
	    
	    // In move mode the checkbox is tagged with the row index, and its checked state and
	    // drawable follow whether selectedBooks contains this record.
	    if (bookShelf.config.isMoveMode()) {
	      holder.checkBox.setVisibility(View.VISIBLE);
	      holder.checkBox.setTag(index);
	      if (bookShelf.config.selectedBooks.contains(bookRecord)) {
	        holder.checkBox.setChecked(true);
	        holder.checkBox.setButtonDrawable(R.drawable.checked);
	      }
	      else {
	        holder.checkBox.setChecked(false);
	        holder.checkBox.setButtonDrawable(R.drawable.unchecked);
	      }
	    }else{
	    	holder.checkBox.setVisibility(View.GONE);
	    }
	    
		// Recorded before the listeners so closeOpenMenus and updateDownloadStatus see this holder
		// at its current index.
		holderPositions.put(holder, index);
		// A new listener on every bind captures this holder and index, not those of the row the
		// view drew before.
		holder.bookListButton.setOnClickListener(new BookListButtonClickListener(this, holder, index));
		setBookButtonVisible(holder);
		
		// Download button label: stop while a task exists, download when status is below 0, and
		// update otherwise.
		if (DownloadManager.getInstance().findTask(bookRecord.qdBookId) != null) {
	        holder.menuDownload.setText("停止");
	    }else {
	        if (bookRecord.status < 0) {
	            holder.menuDownload.setText("下载");
	        } else {
	            holder.menuDownload.setText("更新");
	        }
	    }
		holder.menuDownload.setOnClickListener(menuClickListener);
		holder.menuInteraction.setOnClickListener(menuClickListener);
		holder.menuDelete.setOnClickListener(menuClickListener);
		holder.menuMore.setOnClickListener(menuClickListener);
		holder.menuBuy.setOnClickListener(menuClickListener);
		holder.addShelf.setOnClickListener(menuClickListener);
		holder.bookInfo.setOnClickListener(menuClickListener);
		
		// menuClickListener is shared by every row and gets only the view, so each button carries
		// this row's record as its tag.
		holder.menuDownload.setTag(bookRecord);
		holder.menuBuy.setTag(bookRecord);
		holder.menuMore.setTag(bookRecord);
		holder.menuInteraction.setTag(bookRecord);
		holder.menuDelete.setTag(bookRecord);
		holder.addShelf.setTag(bookRecord);
		holder.bookInfo.setTag(bookRecord);
		
		// Defaults are reset before the branches below, because a reused view may carry another
		// row's visibility.
		holder.menuDelete.setVisibility(View.VISIBLE);
		holder.addShelf.setVisibility(View.GONE);
		holder.bookInfo.setVisibility(View.GONE);
		holder.menuMore.setVisibility(View.VISIBLE);
		
		// Positive-id books in category -100 show add-to-shelf and info, and hide download,
		// interaction, buy and more. Other positive-id books show download, interaction and buy.
		// Ids of 0 or below hide all three.
		if (bookRecord.qdBookId > 0) // 起点书
		{
			if (bookRecord.categoryId == -100) {
				holder.addShelf.setVisibility(View.VISIBLE);
				holder.bookInfo.setVisibility(View.VISIBLE);
				holder.menuDownload.setVisibility(View.GONE);
				holder.menuInteraction.setVisibility(View.GONE);
				holder.menuBuy.setVisibility(View.GONE);
				holder.menuDelete.setVisibility(View.VISIBLE);
				holder.menuMore.setVisibility(View.GONE);
				
				// Add-to-shelf stays visible only when the data store has no copy of this book for
				// the current user id.
				BookRecord localBookRecord =  bookShelf.activity.getDataStore().getBookByBookIdAndUser(bookRecord.qdBookId, bookShelf.activity.userSession.getQdUserId());
				if (localBookRecord == null) {
					holder.addShelf.setVisibility(View.VISIBLE);
				} else {
					holder.addShelf.setVisibility(View.GONE);
				}
			} else {
				holder.menuDownload.setVisibility(View.VISIBLE);
				holder.menuInteraction.setVisibility(View.VISIBLE);
				holder.menuBuy.setVisibility(View.VISIBLE);
			}
			
		} else {
			holder.menuDownload.setVisibility(View.GONE);
			holder.menuInteraction.setVisibility(View.GONE);
			holder.menuBuy.setVisibility(View.GONE);
			
		}
		
		// Only the row at selectedPosition shows its menu, so at most one row has its menu open.
		if (selectedPosition == index){
			holder.menu.setVisibility(View.VISIBLE);
		}else {
			holder.menu.setVisibility(View.GONE);
		}
		// Scans every holder, so any holder still mapped to this book id also gets the finer queue
		// or stage label, which replaces the text set above.
		updateDownloadStatus(bookRecord.qdBookId);
		
		// The row's index travels as the item layout's tag for the shared click and long-click
		// listeners.
		holder.itemLayout.setTag(Integer.valueOf(index));
		holder.itemLayout.setOnClickListener(clickListener);
		holder.itemLayout.setOnLongClickListener(longClickListener);
		return view;
	}
	
	/**
	 * The list button is hidden in move mode, where the checkbox takes its place.
	 */
	private void setBookButtonVisible(BookViewHolder holder) {
		if(bookShelf.config.isMoveMode()){
			holder.bookListButton.setVisibility(View.GONE);
		}else{
			holder.bookListButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Slides closed each menu that is currently shown on any holder whose recorded index is not
	 * selectedPosition. It is static, so the adapter is passed in.
	 */
	static void closeOpenMenus(BookListAdapter listAdapter){
       for (BookViewHolder holder : (Set<BookViewHolder>) listAdapter.holderPositions.keySet()) {
           int _position = (Integer)listAdapter.holderPositions.get(holder);
           if(listAdapter.selectedPosition != _position){
               if(holder.menu.isShown()){
                   SlideAnimationHelper.slide(holder.menu, true);
               }
           }
       }
	}
	
	/**
	 * Created once per adapter and shared by every row's buttons.
	 */
	View.OnClickListener menuClickListener =  new MenuClickListener(this);

    View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
    View.OnClickListener clickListener = new ShelfRowClickListener(this);

	/**
	 * Finds holders whose recorded index points at this book id. Indexes at or beyond the current
	 * list size are skipped, since the list may have shrunk since they were drawn. Status 0 shows
	 * queued, 1 and 2 show the chapter-list stage, and any other status shows chapter download.
	 * With no task the bar is hidden.
	 */
	public final void updateDownloadStatus(int bookId) {
        for (BookViewHolder holder : (Set<BookViewHolder>) holderPositions.keySet()) {
            int _position = (Integer) holderPositions.get(holder);
            if (_position < bookShelf.books.size()) {
                BookRecord _book = (BookRecord) bookShelf.books.get(_position);
                if (_book.qdBookId == bookId) {
                    DownloadProgress _dp  = DownloadManager.getInstance().findTask(bookId);
                    if (_dp != null) {
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.downloadProgress.setProgress(_dp.totalCount);
                        if (_dp.status == 0) {
                            holder.bookPercent.setText("排队中...");
                        } else if (_dp.status == 1) {
                            holder.bookPercent.setText("正在下载章节列表...");
                        } else if (_dp.status == 2){
                            holder.bookPercent.setText("正在下载章节列表...");
                        } else {
                            holder.bookPercent.setText("正在下载章节...");
                        }
                    }else{
                        holder.downloadProgress.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
