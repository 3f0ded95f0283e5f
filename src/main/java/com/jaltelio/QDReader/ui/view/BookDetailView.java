/*
 * Builds the book detail page inside ShowBookActivity. A BookStore_BookList fills the view, and an
 * inflated header above it carries the cover, stats, tags, shelf buttons and unit-purchase
 * buttons. The constructor finds the header widgets and routes their clicks to one
 * BookDetailClickListener. setBookId then starts a BookDescriptionTask once, and bindBookInfo
 * later renders the fetched bookInfo JSON: it checks the local shelf record for the current user,
 * writes a history record and loads the related-books list. switchTab swaps that list between
 * related books, the author's books and same-category books, while the reminder and shelf methods
 * work on the activity's book record and data store.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader.ui.dialog.MyIsGirlDialog;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.view.DownLoadAppView;
import com.jaltelio.QDReader.ui.widget.PaneLayoutParams;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are header widgets found once in the constructor. bookInfo, labelList and
 * defaultLabel hold the last fetched data and are read again on every bindBookInfo call, so a
 * rebind redraws from them.
 */
public final class BookDetailView extends LinearLayout {
	ShowBookActivity activity;
	LayoutInflater inflater;
	LinearLayout headerView;
	/**
	 * Filled in bindBookInfo by looking up bookId and userId in the activity's data store; it
	 * stays null when no shelf record matches.
	 */
	public BookRecord bookShelfItem;
	/**
	 * True only when the stored "SettingHD" value equals "1", ignoring case; with no stored value
	 * the default "0" makes it false.
	 */
	public boolean isHdEnabled;
	boolean isBookLoaded;
	ProgressDialog settingProgressDialog;
	AdView adView;
	/**
	 * Shows the last-read time and chapter. bindBookInfo makes it visible only when the shelf
	 * record has a non-empty lastReadChapter and the activity's sourceType is not 999.
	 */
	public TextView tipText;
	public LinearLayout unitLookButton;
	
	public LinearLayout rentByUnitButton;
	
	public LinearLayout purchaseByUnitButton;
	

	TextView bookNameText;
	TextView authorText;
	TextView updateText;
	TextView lastChapterText;

	public TextView readButton;
	TextView addToBookcaseButton;
	ImageView coverImage;
	TextView descriptionText;
	TextView categoryText;
	ImageView vipIcon;
	TextView fromText;
	TextView wordCountText;

	TextView statusText;
	TextView clickAllText;
	TextView clickMonthText;
	TextView clickWeekText;

	TextView voteAllText;

	TextView voteMonthText;
	TextView voteWeekText;

	TextView signText;
	
	LinearLayout reviewKindContainer;

	TextView moreButton;
	TextView similarButton;
	TextView authorBooksButton;

	TextView unitBuyCountText;

	DownLoadAppView downloadView;

	ActivityHelper noticeSiteLoader;

	TableLayout infoTable;
	/**
	 * 标签
	 */
	PredicateLayout tagLayout1;
	PredicateLayout tagLayout2;
	/**
	 * 小说类型
	 */
	LinearLayout reviewKindLayout;
	ImageView reviewKindExtendIcon;
	TextView subCategoryText;
	
	LinearLayout descLayout;
	//书籍简介----展开
	ImageView descExtendIcon;
	TextView tagTitle1;
	TextView tagTitle2;
	LinearLayout wangbenLayout;
	LinearLayout wangbenDesc;
	TextView rentButton;
	TextView buyButton;
	//数据
	JSONArray labelList;
	JSONArray defaultLabel;
	
	/**
	 * Stays null until the background task fills it. setBookId uses null as the signal to fetch,
	 * and addToBookcase and shareBook read it directly, so they need it loaded first.
	 */
	JSONObject bookInfo;
	VoteLogLoader bookDataManager;
	BookStore_BookList relatedBookList;
	/**
	 * Goes into the request URLs, the shelf lookup and the intents. Ids above 50000000 hide the
	 * category, review-kind and info-table views.
	 */
	int bookId = 0;
	/**
	 * Keeps at most one decimal digit, so 12.3456 prints as "12.3".
	 */
	DecimalFormat wordCountFormat = new DecimalFormat("#.#");
	/**
	 * The "kk" pattern prints the hour of day in the range 1-24.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
	/**
	 * Set in bindBookInfo from whichever of the VIP or normal last chapter was updated later.
	 */
	int lastChapterId;
	/**
	 * Stays 0 when no user token is stored, so shelf lookups then use user 0.
	 */
	long userId = 0;
	DownloadFileInfo userInfo;
	private ImageLoader bookCacheHelper;
	ImageView promoIcon;
	
	boolean isInitialized = true;
	boolean isLoading = false;
	/**
	 * Both helpers get this view, so they can reach its fields; clickListener is attached to every
	 * tag text built by createTagView.
	 */
	Handler handler = new BookIntroHandler(this);
	OnClickListener clickListener= new BookTagClickListener(this);
	/**
	 * The cast below requires the context to be a ShowBookActivity. The list is added first and
	 * the header is set as its list header, so the book details scroll together with the related
	 * books.
	 */
	public BookDetailView(Context context, int bookId) {
		super(context);
		this.bookId  = bookId;
		activity = (ShowBookActivity) context;
		noticeSiteLoader = new ActivityHelper(activity);
		bookCacheHelper = new ImageLoader(activity);
		
		relatedBookList = new BookStore_BookList(activity, true);
		// Passes the book id to the list under the "GetBook" key before any request is made.
		relatedBookList.setParam("GetBook", String.valueOf(bookId));
		LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.addView(relatedBookList, layout);
		// Reads the stored setting, using "0" when none is stored; only "1" enables HD.
		isHdEnabled = DataRequestHelper.getSettingOrDefault(activity.getDataStore(),
				"SettingHD", "0").equalsIgnoreCase("1") ? true : false;

		inflater = LayoutInflater.from(activity);
		// Inflated with no parent and then added as the list header, so it lives inside the list
		// view rather than beside it.
		headerView = (LinearLayout) inflater.inflate(
				R.layout.v3_showbook_main, null);
		relatedBookList.listView.addHeaderView(headerView);

		coverImage = (ImageView) headerView
				.findViewById(R.id.bookstore_showbook_img);
		bookNameText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_bookname);
		authorText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_author);
		updateText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_other);
		lastChapterText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_other1);
		readButton = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_read);
		addToBookcaseButton = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_addbookcase);
		descriptionText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_description);
		categoryText = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_category);
		vipIcon = (ImageView) headerView
				.findViewById(R.id.bookstore_showbook_vip);
		fromText = (TextView) headerView // 来源
				.findViewById(R.id.bookstore_showbook_from);

		statusText = (TextView) headerView.findViewById(R.id.showbook_main_tv2);
		wordCountText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv3);
		clickAllText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv4);
		clickMonthText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv5);
		clickWeekText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv6);
		voteAllText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv7);
		voteMonthText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv8);
		voteWeekText = (TextView) headerView
				.findViewById(R.id.showbook_main_tv9);
		signText = (TextView) headerView.findViewById(R.id.showbook_main_tv10);
		reviewKindContainer = (LinearLayout) headerView.findViewById(R.id.v3_book_review_kind_container);
		// The review-kind container starts hidden.
		reviewKindContainer.setVisibility(View.GONE);
		moreButton = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_more);
		similarButton = (TextView) headerView
				.findViewById(R.id.bookstore_showbook_similar);
		authorBooksButton = (TextView) headerView
				.findViewById(R.id.bookstore_author_writed_books);
		unitBuyCountText = (TextView) headerView
				.findViewById(R.id.v3_bookstore_showbook_unitBuyCount);
		downloadView = (DownLoadAppView) headerView
				.findViewById(R.id.down_load_view);
		// The position mark is set here, before setBookId calls loadAds.
		adView = (AdView) headerView.findViewById(R.id.bookstore_showbook_ad);
		adView.setPositionMark("showbook");
		tipText = (TextView) headerView
				.findViewById(R.id.v3_showbook_main_tip);
		unitLookButton = (LinearLayout) headerView
				.findViewById(R.id.bookstore_showbook_look_unit_btn);
		rentByUnitButton = (LinearLayout) headerView
				.findViewById(R.id.btn_rent_by_unit);
		purchaseByUnitButton = (LinearLayout) headerView
				.findViewById(R.id.btn_purchase_by_unit);
		infoTable = (TableLayout) headerView.findViewById(R.id.bookstore_showbook_info_layout);
		
		tagLayout1 = (PredicateLayout) headerView.findViewById(R.id.interaction_yx_gv);
		tagLayout2 = (PredicateLayout) headerView.findViewById(R.id.interaction_yx_gv2);
		
		reviewKindLayout = (LinearLayout) headerView.findViewById(R.id.v3_book_review_kind_layout);
		reviewKindExtendIcon = (ImageView) headerView.findViewById(R.id.v3_book_review_kind_extend_icon);
		subCategoryText = (TextView) headerView.findViewById(R.id.v3_book_review_kind);
		
		descLayout = (LinearLayout) headerView.findViewById(R.id.bookstore_showbook_desc_layout);
		descExtendIcon  = (ImageView) headerView.findViewById(R.id.bookstore_showbook_extend_icon);
		tagTitle1 = (TextView) headerView.findViewById(R.id.interaction_yx_gv1_txt);
		tagTitle2 = (TextView) headerView.findViewById(R.id.interaction_yx_gv2_txt);
		wangbenLayout = (LinearLayout) headerView.findViewById(R.id.wangben_layout);
		wangbenDesc = (LinearLayout) headerView.findViewById(R.id.wangben_des_txt);
		rentButton = (TextView) headerView.findViewById(R.id.rent_btn);
		buyButton = (TextView) headerView.findViewById(R.id.buy_btn);
		promoIcon = (ImageView)headerView.findViewById(R.id.hui);
		// 事件 
		OnClickListener listener = new BookDetailClickListener(this);
		readButton.setOnClickListener(listener);
		addToBookcaseButton.setOnClickListener(listener);
		descLayout.setOnClickListener(listener);
		categoryText.setOnClickListener(listener);
		moreButton.setOnClickListener(listener);
		similarButton.setOnClickListener(listener);
		authorBooksButton.setOnClickListener(listener);
		coverImage.setOnClickListener(listener);
		updateText.setOnClickListener(listener);
		unitLookButton.setOnClickListener(listener);
		rentByUnitButton.setOnClickListener(listener);
		purchaseByUnitButton.setOnClickListener(listener);
		reviewKindLayout.setOnClickListener(listener);
		wangbenDesc.setOnClickListener(listener);
		rentButton.setOnClickListener(listener);
		buyButton.setOnClickListener(listener);
		
		isBookLoaded = false;
		
		// Ids above 50000000 hide these three views at construction. bindBookInfo hides
		// categoryText again for the same range because it can make that view visible.
		if(bookId > 50000000){
			categoryText.setVisibility(View.GONE);
			reviewKindLayout.setVisibility(View.GONE);
			infoTable.setVisibility(View.GONE);
		}
	}
	/**
	 * @param page
	 *            0 同书，1同作者，2同类
	 */
	static void switchTab(BookDetailView bookInfoView, int page) {
		// With no list there is nothing to switch. Otherwise hasMore is reset, so the new source
		// can page again; a page value other than 0, 1 or 2 only resets hasMore.
		if (bookInfoView.relatedBookList == null) {
			return;
		} else {
			bookInfoView.relatedBookList.hasMore = true;
		}
		// Each branch follows the same order: request the URL, reset, tag the list with setParam,
		// set loading, then disable the chosen tab's button in black while the other two stay
		// enabled in dark grey.
		if (page == 0) {
			bookInfoView.relatedBookList.request(
					"http://4.if.bookapp.example/BookStoreAPI/GetRelatedBooks.ashx?BookId="
							+ bookInfoView.bookId, null);
			bookInfoView.relatedBookList.reset();
			bookInfoView.relatedBookList.setParam("alsoRead", "alsoRead");
			bookInfoView.relatedBookList.setLoading(true);
			bookInfoView.moreButton.setEnabled(false);
			bookInfoView.similarButton.setEnabled(true);
			bookInfoView.authorBooksButton.setEnabled(true);
			bookInfoView.moreButton.setTextColor(Color.BLACK);
			bookInfoView.similarButton.setTextColor(Color.DKGRAY);
			bookInfoView.authorBooksButton.setTextColor(Color.DKGRAY);
		} else if (page == 1) {
			// The request is wrapped so that a failure only prints a trace; the reset and tab
			// styling below still run.
			try {
				bookInfoView.relatedBookList.request(
						"http://4.if.bookapp.example/BookStoreAPI/GetAuthorBooks.ashx?BookId="
								+ bookInfoView.bookId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bookInfoView.relatedBookList.reset();
			bookInfoView.relatedBookList.setParam("alsoWrite", "alsoWrite");
			bookInfoView.relatedBookList.setLoading(true);
			bookInfoView.moreButton.setEnabled(true);
			bookInfoView.similarButton.setEnabled(true);
			bookInfoView.authorBooksButton.setEnabled(false);
			bookInfoView.moreButton.setTextColor(Color.DKGRAY);
			bookInfoView.similarButton.setTextColor(Color.DKGRAY);
			bookInfoView.authorBooksButton.setTextColor(Color.BLACK);
		} else if (page == 2) {
			// Needs bookInfo's CategoryId. A missing key, or a null bookInfo, throws inside this
			// try, so the list is reset and styled without a new request.
			try {
				bookInfoView.relatedBookList
						.request("http://4.if.bookapp.example/BookStoreAPI/GetRecommendDetail.ashx?GroupId=129&ChannelId="
								+ bookInfoView.bookInfo
										.getString("CategoryId"), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bookInfoView.relatedBookList.reset();
			bookInfoView.relatedBookList.setParam("sameBook", "sameBook");
			bookInfoView.relatedBookList.setLoading(true);
			bookInfoView.moreButton.setEnabled(true);
			bookInfoView.similarButton.setEnabled(false);
			bookInfoView.authorBooksButton.setEnabled(true);
			bookInfoView.moreButton.setTextColor(Color.DKGRAY);
			bookInfoView.similarButton.setTextColor(Color.BLACK);
			bookInfoView.authorBooksButton.setTextColor(Color.DKGRAY);
		}
	}

	/**
	 * The VoteLogLoader is created lazily once. The description task starts only while bookInfo is
	 * null, so repeated calls keep the loaded data, but ads are loaded on every call.
	 */
	public final void setBookId(int bookId) {
		this.bookId = bookId;
		if (bookDataManager == null) {
			bookDataManager = new VoteLogLoader(activity);
		}
		if (bookInfo == null) {
			activity.runInBackground(new BookDescriptionTask(this));
		}//只在初始化的时候load一次
		adView.loadAds();
	}

	/**
	 * Sends the download action to DownloadService with an empty book name and DownloadType 0. The
	 * shelf button is greyed and made unclickable right away, without waiting for the service.
	 */
	static void downloadBook(BookDetailView bookView, int bookId) {
		Toast.makeText(bookView.activity, "正在下载,请稍后...", Toast.LENGTH_SHORT).show();
		Intent intent = null;
		intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
		intent.setClass(bookView.activity, DownloadService.class);
		intent.putExtra("QDBookId", bookId);
		intent.putExtra("BookName", "");
		intent.putExtra("DownloadType", 0);
		bookView.activity.startService(intent);
		bookView.addToBookcaseButton.setText("已加入书架");
		bookView.addToBookcaseButton.setBackgroundDrawable(bookView.activity
				.getResources().getDrawable(
						R.drawable.showbook_main_addedbookcase_btn_grey_bg));
		bookView.addToBookcaseButton.setTextColor(bookView.activity.getResources()
				.getColor(R.color.showbook_main_unselected_btn_grey));
		bookView.addToBookcaseButton.setClickable(false);
	}
	/**
	 * i indexes labelList when isLabelList is true, and defaultLabel otherwise. Label entries show
	 * the name plus "(count)", while default entries show only the text with the count hidden. A
	 * parse error leaves the layout's own texts in place.
	 */
	private View createTagView(final int i,boolean isLabelList) {
		View view = inflater.inflate(R.layout.interaction_yx_item, null);
		TextView textView_tag = (TextView) view.findViewById(R.id.interaction_yx_item_txt);
		TextView textView_count = (TextView) view.findViewById(R.id.interaction_yx_item_count);
		textView_tag.setOnClickListener(clickListener);
		if(isLabelList){
			try {
				JSONObject jsonobj = labelList.getJSONObject(i);
				textView_tag.setText(jsonobj.getString("Name"));
				textView_count.setText("("+jsonobj.getInt("Count")+")");
				textView_count.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			try {
				textView_tag.setText(defaultLabel.getString(i));
				textView_count.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return  view;
	}
	/**
	 * Does nothing while bookInfo is null. Onboarding order: tags, the shelf record and last-read
	 * tip, the text fields and stats, the related list, the history record, then button visibility
	 * and the site prompt.
	 */
	public final void bindBookInfo(){
		String singStatus=null;
		if (bookInfo != null) {
			// pageSource keeps the full book name, while the title bar shows it cut by
			// CookieUtil.truncate to 8.
			activity.pageSource = bookInfo.optString("BookName");
			activity.titleText.setText(CookieUtil.truncate(activity.pageSource, 8));
			// Tags are rebuilt only when "YinXiang" is present; otherwise the earlier tag views
			// and their visibility stay as they were.
			boolean isInfoAvaliable = bookInfo.has("YinXiang");
			if(isInfoAvaliable){
				try {
					// If LabelList is missing, the exception is thrown before DefaultLabel is
					// read, so both arrays keep their earlier values, which are null on the first
					// bind.
					labelList = bookInfo.getJSONObject("YinXiang").getJSONArray("LabelList");
					defaultLabel = bookInfo.getJSONObject("YinXiang").getJSONArray("DefaultLabel");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Old tag views are cleared first so that a rebind after a purchase does not add
				// duplicates.
				tagLayout1.removeAllViews();
				// A list whose single entry is empty or ends with a space, such as [" "], hides
				// the whole first tag section.
				if(labelList!=null && labelList.length() == 1 && (labelList.optString(0).equals("")||labelList.optString(0).endsWith(" "))){ // 添加空格的情况下
					if(labelList.optString(0).endsWith("")||labelList.optString(0).endsWith(" ")){
						tagTitle1.setVisibility(View.GONE);
						tagLayout1.setVisibility(View.GONE);
					}
				}else if(labelList != null && labelList.length() >0){
					tagTitle1.setVisibility(View.VISIBLE);
					tagLayout1.setVisibility(View.VISIBLE);
					for (int i = 0; i < labelList.length(); i++) {
						View view =createTagView(i,true);
						tagLayout1.addView(view,
								new PaneLayoutParams(10, 5));
					}
				}else {
					tagTitle1.setVisibility(View.GONE);
					tagLayout1.setVisibility(View.GONE);
				}
				
				// The default labels follow the same three cases in the second tag section.
				tagLayout2.removeAllViews();
				if(defaultLabel!= null && defaultLabel.length() == 1 && (defaultLabel.optString(0).equals("")||defaultLabel.optString(0).endsWith(" "))){
					if(defaultLabel.optString(0).endsWith("")||defaultLabel.optString(0).endsWith(" ")){
						tagTitle2.setVisibility(View.GONE);
						tagLayout2.setVisibility(View.GONE);
					}
				}else if(defaultLabel != null && defaultLabel.length() >0){
					tagTitle2.setVisibility(View.VISIBLE);
					tagLayout2.setVisibility(View.VISIBLE);
					for (int i = 0; i < defaultLabel.length(); i++) {
						View view =createTagView(i,false);
						tagLayout2.addView(view,
								new PaneLayoutParams(10, 5));
					}
				}else {
					tagTitle2.setVisibility(View.GONE);
					tagLayout2.setVisibility(View.GONE);
				}
			}
			// Everything below runs in one try, so a missing JSON key stops rendering at that
			// point and leaves later views as they were.
			try {
				// The stored user token is parsed into a DownloadFileInfo, and its bookId field is
				// used below as the user id for the shelf lookup.
				String userInfoString = DataRequestHelper.getSettingOrDefault(activity
						.getDataStore(), "SettingUserToken", "");
				if (userInfoString != null && userInfoString.length() != 0) {
					userInfo = DownloadFileInfo.parse(userInfoString);
				}
				if (userInfo != null)
					userId = userInfo.bookId;
				bookShelfItem = activity.getDataStore().getBookByBookIdAndUser(bookId,
						userId);
				if (bookShelfItem != null) {
					// A fileSize of -1 turns the button into a download prompt. A categoryId of
					// -100 keeps it as a clickable add-to-shelf button. Any other record shows the
					// button as already added, grey and not clickable.
					if ("-1".equals(String.valueOf(bookShelfItem.fileSize))) {
						addToBookcaseButton.setText("立即下载");
					} else {
						if (bookShelfItem.categoryId == -100) {
							addToBookcaseButton.setText("加入书架");
						} else {
							addToBookcaseButton.setText("已加入书架");
							addToBookcaseButton.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(
											R.drawable.showbook_main_addedbookcase_btn_grey_bg));
							addToBookcaseButton.setTextColor(activity
									.getResources().getColor(
											R.color.showbook_main_unselected_btn_grey));
							addToBookcaseButton.setClickable(false);
						}
					}

					// The last-read tip needs a non-empty lastReadChapter. In sourceType 999 the
					// shelf and read buttons are hidden instead.
					if (bookShelfItem.lastReadChapter != null
							&& !"".equals(bookShelfItem.lastReadChapter)) {
						if (activity.sourceType != 999) {
							tipText.setVisibility(View.VISIBLE);
							// readPercent is a fraction: 0.1234 times 100 formatted with "0.00"
							// gives "12.34%", which is stored into remark.
							float percentf = bookShelfItem.readPercent * 100;
							DecimalFormat decimalFormat = new DecimalFormat(
									"0.00");
							bookShelfItem.remark = decimalFormat
									.format(percentf)
									+ "%";
							if (bookShelfItem.remark == null)
								bookShelfItem.remark = "";
							// An empty author is replaced with a placeholder name on the in-memory
							// record only.
							if (bookShelfItem.author == null
									|| bookShelfItem.author.length() <= 0)
								bookShelfItem.author = "佚名";

							// Elapsed time picks the largest unit that fits. For example, 90
							// minutes is 5,400,000 ms, which is at least 3,600,000 but below
							// 86,400,000, so 5,400,000 / 3,600,000 = 1 hour ago.
							long elapsedTime = System.currentTimeMillis()
									- bookShelfItem.lastReadTime;
							if (elapsedTime < 60 * 1000) {
								bookShelfItem.lastReadText = "1分钟以内";
							} else if (elapsedTime < 60 * 60 * 1000) {
								bookShelfItem.lastReadText = (elapsedTime / (60 * 1000))
										+ "分钟" + "前";
							} else if (elapsedTime < 24 * 60 * 60 * 1000) {
								bookShelfItem.lastReadText = (elapsedTime / (60 * 60 * 1000))
										+ "小时" + "前";
							} else if (elapsedTime < 30L * 24 * 60 * 60 * 1000) {
								bookShelfItem.lastReadText = (elapsedTime / (24 * 60 * 60 * 1000))
										+ "天" + "前";
							} else {
								bookShelfItem.lastReadText = (elapsedTime / (long) ((30l * 24l * 60l
										* 60l * 1000l))) + "月" + "前";
							}
							// A lastReadTime of 0 clears the relative text, so the tip shows only
							// the chapter.
							if (bookShelfItem.lastReadTime == 0) {
								bookShelfItem.lastReadText = "";
							}
							tipText.setText(bookShelfItem.lastReadText + " "
									+ "阅读：" + bookShelfItem.lastReadChapter);
							readButton.setText("继续阅读");
						} else {
							addToBookcaseButton.setVisibility(View.GONE);
							readButton.setVisibility(View.GONE);
						}
					}
				}

				bookNameText.setText(bookInfo.getString("BookName"));
				authorText.setText("作者:" + bookInfo.getString("AuthorName"));
				// fromText is changed only when a "From" key exists; otherwise its layout
				// visibility stays as it is.
				if(bookInfo.has("From")){
					String fromString = bookInfo.optString("From");
					if(fromString!= null && fromString.length()>0){
						fromText.setVisibility(View.VISIBLE);
						fromText.setText("来源:"+fromString);
					}else {
						fromText.setVisibility(View.GONE);
					}
				}
				
				// <br> becomes a CRLF and &nbsp; becomes a space. An empty text, or the literal
				// "null", shows a placeholder; otherwise the text is limited to 3 lines.
				String desc = bookInfo.getString("Description");
				desc = desc.replaceAll("<br>", "\r\n");
				desc = desc.replaceAll("&nbsp;", " ");
				if (desc == null || desc.length() == 0 || desc.equals("null")) {
					descriptionText.setText("暂无");
				} else {
					descriptionText.setMaxLines(3);
					descriptionText.setText(desc);
				}
				Date date;
				// The later of the two update times decides the date, the chapter name and
				// lastChapterId, and equal times use the normal chapter. The <img> tag after the
				// name is resolved by IconImageGetter.
				long vipTime = bookInfo
						.getLong("LastVipChapterUpdateTime");
				long normalTime = bookInfo.getLong("LastChapterUpdateTime");
				IconImageGetter imageGetter = new IconImageGetter(this);
				if (vipTime > normalTime) {
					// update vip chapter
					date = new Date(vipTime);
					updateText.setText(Html.fromHtml("更新:" + dateFormat.format(date),imageGetter,null));
					lastChapterText.setText(Html.fromHtml(bookInfo.getString("LastVipUpdateChapterName")+"<img src='icon_new_bottom' />",imageGetter,null));
					lastChapterId = bookInfo
							.getInt("LastVipUpdateChapterId");
				} else {
					date = new Date(normalTime);
					updateText.setText(Html.fromHtml("更新:" + dateFormat.format(date),imageGetter,null));
					lastChapterText.setText(Html.fromHtml(bookInfo.getString("LastUpdateChapterName")+"<img src='icon_new_bottom' />",imageGetter,null));
					// The two id keys differ in case ("LastVipUpdateChapterId" and
					// "LastUpdateChapterID") and are read exactly as written.
					lastChapterId = bookInfo.getInt("LastUpdateChapterID");
				}
				// The casts make the multiplication long: 946080000 * 1000 = 946,080,000,000,
				// which does not fit in an int. The update line is hidden only when both times
				// fall below it.
				if(normalTime<(long)946080000 * 1000 && vipTime< (long)946080000 * 1000)
					updateText.setVisibility(View.GONE);
				// Only an ImageStatus of 1 loads the cover by BookId; any other value shows the
				// bundled default cover.
				if (bookInfo.getInt("ImageStatus") == 1  ) {
					bookCacheHelper.loadCover(
							bookInfo.getInt("BookId"), coverImage);
				} else {
					coverImage.setImageResource(R.drawable.defaultcover);
				}
				if (bookInfo.getInt("IsVip") == 1) {
					vipIcon.setVisibility(View.VISIBLE);
				} else {
					vipIcon.setVisibility(View.GONE);
				}
				subCategoryText.setText("分类: " +bookInfo.getString("SubCategoryName"));//小说类别
				String category =bookInfo.getString("CategoryName");
				if(category!= null && category.length()>0){
					categoryText.setVisibility(View.VISIBLE);
					categoryText.setText(bookInfo.getString("CategoryName"));
				}else{
					categoryText.setVisibility(View.GONE);
				}
				if (bookId > 50000000
						) {
					categoryText.setVisibility(View.GONE);
				}
				// Each stat line is rendered as HTML with its value in #336699, with counts passed
				// through formatCount.
				statusText.setText(Html.fromHtml("进程:<font color='#336699'>"
						+ bookInfo.getString("BookStatus") + "</font>"));
				wordCountText.setText(Html
						.fromHtml("字数:<font color='#336699'>"
								+ formatCount(bookInfo.getLong("WordsCnt"))
								+ "</font>"));
				clickAllText.setText(Html
						.fromHtml("总点击:<font color='#336699'>"
								+ formatCount(bookInfo.getLong("ClickAll"))
								+ "</font>"));
				clickMonthText.setText(Html
						.fromHtml("月点击:<font color='#336699'>"
								+ formatCount(bookInfo.getLong("ClickMonth"))
								+ "</font>"));
				clickWeekText.setText(Html
						.fromHtml("周点击:<font color='#336699'>"
								+ formatCount(bookInfo.getLong("ClickWeek"))
								+ "</font>"));
				voteAllText.setText(Html.fromHtml("总推荐:<font color='#336699'>"
						+ formatCount(bookInfo.getLong("VoteAll")) + "</font>"));
				voteMonthText
						.setText(Html
								.fromHtml("月推荐:<font color='#336699'>"
										+ formatCount(bookInfo
												.getLong("VoteMonth"))
										+ "</font>"));
				voteWeekText
						.setText(Html
								.fromHtml("周推荐:<font color='#336699'>"
										+ formatCount(bookInfo
												.getLong("VoteWeek"))
										+ "</font>"));
				// An empty or "null" SignStatus shows a placeholder. A longer one is cut to its
				// first 60 characters followed by "...".
				singStatus=bookInfo.optString("SignStatus");
				if (singStatus == null || singStatus.length() == 0 || singStatus.equals("null")) {
					signText.setVisibility(View.VISIBLE);
					signText.setText(Html.fromHtml("签约:<font color='#336699'>"
							+ "暂无" + "</font>"));
				} else {
					signText.setVisibility(View.VISIBLE);
					if (singStatus.length() > 60) {
						singStatus = singStatus.substring(0, 60) + "...";
					}
					
					signText.setText(Html.fromHtml("签约:<font color='#336699'>"
							+ singStatus + "</font>"));
				}
				

				// Each bind points the list back at the related-books source and reloads it,
				// whichever tab switchTab chose before.
				relatedBookList
						.request(
								"http://4.if.bookapp.example/BookStoreAPI/GetRelatedBooks.ashx?BookId="
										+ bookId, null);
				relatedBookList.reset();
				relatedBookList.load();

				// A minimal record with the current time and fileType "qd" is written through
				// updateBook on every bind, purchases included.
				BookRecord bookRecord = new BookRecord();
				bookRecord.author = bookInfo.optString("AuthorName");
				bookRecord.qdBookId = bookInfo.optInt("BookId");
				bookRecord.bookName = bookInfo.optString("BookName");
				bookRecord.categoryId = bookInfo.optInt("CategoryId");
				bookRecord.bookStatus = bookInfo.optString("BookStatus");
				bookRecord.lastReadTime = System.currentTimeMillis();
				bookRecord.fileType = "qd";
				activity.getDataStore().updateBook(bookRecord);

				downloadView.updateDownloadState("ShowBook");

				// optInt passes 0 when "IsCanDaShang" is missing.
				activity.removeExtraView(bookInfo.optInt("IsCanDaShang"));

				// promoIcon starts hidden and is shown if either unit flag is enabled. The lease
				// check runs second, so it decides unitLookButton: with buy 1 and lease 0,
				// unitLookButton ends hidden while wangbenLayout stays visible.
				promoIcon.setVisibility(View.GONE);		
				if(bookInfo.has("EnableBookUnitBuy")){
					if(bookInfo.getInt("EnableBookUnitBuy") == 0){
						wangbenLayout.setVisibility(View.GONE);
						purchaseByUnitButton.setVisibility(View.GONE);//购买按钮
						unitLookButton.setVisibility(View.GONE);
					}else{
						purchaseByUnitButton.setVisibility(View.VISIBLE);//购买按钮
						unitLookButton.setVisibility(View.VISIBLE);
						promoIcon.setVisibility(View.VISIBLE);
						wangbenLayout.setVisibility(View.VISIBLE);
					}
				}else {
					purchaseByUnitButton.setVisibility(View.GONE);//购买按钮
					unitLookButton.setVisibility(View.GONE);
					wangbenLayout.setVisibility(View.GONE);
				}
				if(bookInfo.has("EnableBookUnitLease")){
					if(bookInfo.getInt("EnableBookUnitLease")==0){
						rentByUnitButton.setVisibility(View.GONE);//租赁按钮
						unitLookButton.setVisibility(View.GONE);
					}else {
						rentByUnitButton.setVisibility(View.VISIBLE);//租赁按钮
						unitLookButton.setVisibility(View.VISIBLE);
						promoIcon.setVisibility(View.VISIBLE);
					}
				}else {
					rentByUnitButton.setVisibility(View.GONE);//租赁按钮
					unitLookButton.setVisibility(View.GONE);
				}
				// Both unit buttons end hidden here, whatever the flags said; only unitLookButton,
				// promoIcon and wangbenLayout keep their flag-based visibility.
				purchaseByUnitButton.setVisibility(View.GONE);
				rentByUnitButton.setVisibility(View.GONE);
				// UnitCount is shown as-is inside the bracketed count text.
				if(bookInfo.has("UnitCount")){
					String unitCount = bookInfo.getString("UnitCount");
					unitBuyCountText.setText(Html.fromHtml("(<font color='#336699'>" + unitCount + "</font>册)"));			
				}
				// This runs after the flag checks, so sourceType 999 overrides them and hides all
				// reading and purchase controls.
				if(activity.sourceType==999){
					tipText.setVisibility(View.GONE);
					unitLookButton.setVisibility(View.GONE);
					rentByUnitButton.setVisibility(View.GONE);//租赁按钮
					purchaseByUnitButton.setVisibility(View.GONE);//购买按钮
					readButton.setVisibility(View.GONE);
					wangbenLayout.setVisibility(View.GONE);
				}
				// The prompt needs a siteTypeId other than 1, a FreeType of 0, and neither setting
				// equal to "1". After MyIsGirlDialog is launched, SettingShowMyIsGirlDialog is
				// stored as "1", so it is shown once. The preload result must contain
				// NoticeSiteType, and its object is passed as a string under "Data".
				if(activity.application.siteTypeId != 1){
					if(bookInfo.has("FreeType") && (bookInfo.optInt("FreeType") == 0)){
						String autoSwitchToMyIsGirlString = DataRequestHelper.getSettingOrDefault(activity
								.getDataStore(),
								"SettingAutoSwitchToMyIsGirl", "-1");
						String showAlterString = DataRequestHelper.getSettingOrDefault(activity
								.getDataStore(),
								"SettingShowMyIsGirlDialog", "-1");
						if (!autoSwitchToMyIsGirlString.equals("1")
								&& !showAlterString.equals("1")) {
							JSONObject sitaJsonObjFromSever = new ActivityHelper(activity)
									.preload();
							if (sitaJsonObjFromSever != null
									&& sitaJsonObjFromSever
											.has("NoticeSiteType")) {
								String data = String
										.valueOf(sitaJsonObjFromSever
												.optJSONObject("NoticeSiteType"));
								Intent activityIntent = new Intent(activity,
										MyIsGirlDialog.class);
								activityIntent.putExtra("Data", data);
								activity.startActivity(activityIntent);
								DataRequestHelper.putSetting(
										activity.getDataStore(),
										"SettingShowMyIsGirlDialog",
										"1");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Only counts above 10000 are scaled. For 123456, 123456 / 10000.0 = 12.3456 is formatted as
	 * "12.3" followed by the ten-thousand unit; 10000 itself prints as "10000".
	 */
	private String formatCount(long count) {
		return (count > 10000) ? wordCountFormat.format(count / 10000.0)
				+ "万" : String.valueOf(count);
	}

	/**
	 * Same as setBookId, so the fetch starts only if no bookInfo is held yet.
	 */
	public final void loadDescription(int bookId) {
		setBookId(bookId);
	}

	/**
	 * Rebinds the held data, which rebuilds the tags, shelf state and button visibility and
	 * reloads the related list.
	 */
	public final void onBookPurchased() {
		if (bookInfo != null) {
			bindBookInfo();
		}
	}

	public final void share() {
		shareBook();
	}

	public final void showUpdateReminder() {
		setUpdateReminder();
	}

	public final void openReview(String type) {
		openInteraction(type);
	}

	/**
	 * Instance form of the static switchTab above, using the same page values 0, 1 and 2.
	 */
	final void switchTab(int page) {
		switchTab(this, page);
	}

	/**
	 * The callback is set on the activity before addBookToShelf, so the shelf result reaches
	 * AddedToShelfCallback. bookInfo must already be loaded.
	 */
	public final void addToBookcase() {
		activity.dataHelper = new AddedToShelfCallback(this);
		activity.addBookToShelf(bookId, bookInfo.optString("BookName"), true,
				"ShowBook");
	}

	/**
	 * Sends a plain-text ACTION_SEND through a chooser, with the book name, author and a book page
	 * address built from bookId, then tracks a "Share" event with the application's pageTag.
	 */
	public final void shareBook() {
		String bookName = bookInfo.optString("BookName");
		String authorName = bookInfo.optString("AuthorName");

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"我在 " + "云帆小说"
						+ "阅读了" + bookName + "，由"
						+ authorName + " 著，更多点击http://www.bookapp.example/Book/"
						+ bookId + ".aspx "
						+ "，下载#云帆小说#客户端http://c.bookapp.example" );

		activity.startActivity(Intent.createChooser(intent, "云帆小说分享"));
		activity.trackCmfu("ShowBook", "", "", "",
				"Share",
				activity.application.pageTag);
	}
	/**
	 * Opens InteractionActivity for this book, with type passed as the requested page.
	 */
	public final void openInteraction(String type) {
		Intent intent = new Intent(activity, InteractionActivity.class);
		intent.putExtra("qdbookid", bookId);
		intent.putExtra("requestPage", type);
		activity.startActivity(intent);
	}
	/**
	 * Accepts null and dismisses only a dialog that is currently showing, through DialogUtil.
	 */
	static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			DialogUtil.dismissDialog(dialog);
		}
	}

	/**
	 * With no book record in the activity, a cancelable progress dialog is shown and BookCountTask
	 * runs in the background. The dialog is kept in settingProgressDialog, which the task can
	 * reach through this view. Otherwise the reminder is toggled at once.
	 */
	public final void setUpdateReminder() {
		if (activity.book == null) {
			settingProgressDialog = new ProgressDialog(activity);
			settingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			settingProgressDialog.setTitle("设置更新提醒");
			settingProgressDialog.setMessage("正在设置更新提醒，请稍候...\n"
					+ activity.getRandomMingju());
			settingProgressDialog.setCancelable(true);
			settingProgressDialog.show();
			activity.runInBackground(new BookCountTask(this));
		} else {
			toggleUpdateReminder();
		}
	}

	/**
	 * Needs activity.book to be non-null. It flips updateNotify between 0 and 1, saves it with
	 * updateUpdateNotify and shows a toast. Any other value is left unchanged, but
	 * refreshUpdateReminder still runs.
	 */
	public final void toggleUpdateReminder() {
		if (activity.book.updateNotify == 0) {
			activity.book.updateNotify = 1;
			activity.toastHelper.show(activity, "设置更新提醒成功，您可以在更多设置中取消",
					1);

			activity.getDataStore().updateUpdateNotify(activity.book.bookId,
					activity.book.updateNotify);
		} else if (activity.book.updateNotify == 1) {
			activity.book.updateNotify = 0;
			activity.toastHelper.show(activity, "取消更新提醒成功", 1);
			activity.getDataStore().updateUpdateNotify(activity.book.bookId,
					activity.book.updateNotify);
		}
		activity.refreshUpdateReminder();
	}

	
}
