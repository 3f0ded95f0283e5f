/*
 * Shows the chapter-purchase screen for the book held by the hosting BuyActivity. The constructor
 * inflates the layout, wires every button and checkbox to shared listener objects, and sets the
 * checkboxes from the book and data store. loadChapters starts a background load whose JSON result
 * goes to onChaptersLoaded. That method appends to the chapters array, which the adapter, the
 * price text and the subscribe dialogs all read, and whose "IsChecked" flags they share. Purchases
 * run through buyChapters, and messages reach the user through the handler so that dialogs are
 * built on the handler's thread.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BuyChapterView extends LinearLayout
{
	BuyActivity activity;
	ChapterListAdapter chapterAdapter;
	JSONArray chapters;
	int chargedBalance = 0;
	Button btnBuyAll;
	Button btnBuyChapter;
	Button btnBuyForward;
	Button btnBack;
	CheckBox autoBuyCheck;
	CheckBox updateNotifyCheck;
	View.OnClickListener clickListener;
	CompoundButton.OnCheckedChangeListener checkedListener;
	TextView txtBalance;
	TextView txtPrice;
	TextView chargeText;
	TextView chargeText2;
	DownLoadAppView downLoadView;
	ListView chapterList;
	LayoutInflater inflater;
	TextView footerName;
	LinearLayout headerView;
	
	/**
	 * Copied from the "WholeSale" field of each response; 1 switches the view to whole-book mode.
	 */
	private int wholeSale = 0;
	
	ProgressBar progressBar;
	int unusedCount = 0;
	boolean loading = false;
	int pageIndex = 0;
	TextView autoBuyText;
	TextView updateNotifyText;
	/**
	 * Created while the view is constructed, so posts run on the thread that built the view.
	 */
	private Handler handler = new ChapterMessageHandler(this);
	ProgressDialog progressDialog;
	int totalPrice = 0;
	
	LinearLayout chapterView;
	LinearLayout footerLayout;
	TextView readCard;
	TextView priceType;
	
	public BuyChapterView(Context context) {
		super(context);
		// The context must be a BuyActivity, or this cast throws ClassCastException.
		this.activity = (BuyActivity) context;		
		
		clickListener = new BuyMenuClickListener(this);
		checkedListener = new UpdateNotifyListener(this);
		
		inflater = LayoutInflater.from(this.activity);
		chapterView = (LinearLayout)inflater.inflate(R.layout.buy_chapter_view, null);
		addView(chapterView,-1,-1);
		btnBuyChapter = (Button) chapterView.findViewById(R.id.btnBuyChapter);
		btnBuyAll = (Button) chapterView.findViewById(R.id.btnBuyAllChapter);
		btnBuyForward = (Button) chapterView.findViewById(R.id.btnBuyChapterForward);
		btnBack = (Button) chapterView.findViewById(R.id.btnBack);		
		priceType = (TextView) chapterView.findViewById(R.id.price_type);
		txtPrice = (TextView) chapterView.findViewById(R.id.txtPrice);
		txtBalance = (TextView) chapterView.findViewById(R.id.txtBalance);
		readCard = (TextView) chapterView.findViewById(R.id.readcard);
		chargeText = (TextView) chapterView.findViewById(R.id.txtCharge);
		chargeText2 = (TextView) chapterView.findViewById(R.id.txtCharge2);
		downLoadView = (DownLoadAppView) chapterView.findViewById(R.id.down_load_view);
		
		
		autoBuyCheck = (CheckBox)chapterView.findViewById(R.id.buychapter_main_autobuy);
		updateNotifyCheck = (CheckBox)chapterView.findViewById(R.id.buychapter_main_updatenotify);
		updateNotifyText = (TextView)chapterView.findViewById(R.id.buychapter_main_updatenotify_txt);
		autoBuyText = (TextView)chapterView.findViewById(R.id.buychapter_main_autobuy_txt);
		chapterList = (ListView) chapterView.findViewById(R.id.lstBooklist);
		progressBar = (ProgressBar) chapterView.findViewById(R.id.buychapter_chapterlist_progressbar);		
		
		
		footerLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist_footer, null);
		chapterList.addFooterView(footerLayout);		
		footerLayout.setOnClickListener(new RetryClickListener(BuyChapterView.this));
		footerName = (TextView) footerLayout.findViewById(R.id.bookstore_booklist_footer_name);		
		
				
		headerView = (LinearLayout) inflater.inflate(R.layout.buychapter_list_header, null);
		chapterList.addHeaderView(headerView);
		
		headerView.setOnClickListener(new LoadMoreClickListener(BuyChapterView.this));		
				
				
		btnBuyAll.setOnClickListener(clickListener);
		btnBuyChapter.setOnClickListener(clickListener);
		btnBuyForward.setOnClickListener(clickListener);
		
		chargeText.setOnClickListener(clickListener);
		chargeText2.setOnClickListener(clickListener);
		autoBuyText.setOnClickListener(clickListener);
		updateNotifyText.setOnClickListener(clickListener);
		
		// A missing book or category -100 hides both checkboxes, and toggleUpdateNotify also
		// ignores such books.
		if (this.activity.book == null || this.activity.book.categoryId == -100) {
			updateNotifyCheck.setVisibility(View.GONE);
			autoBuyCheck.setVisibility(View.GONE);
		}
		else{
			if (this.activity.book.updateNotify == 1) {
				updateNotifyCheck.setChecked(true);
			} else {
				updateNotifyCheck.setChecked(false);			
			}
			if(this.activity.getDataStore().getAutoBuyFlag(this.activity.bookId) == 1) {
				autoBuyCheck.setChecked(true);
			}else {
				autoBuyCheck.setChecked(false);
			}
		}
		
		// Listeners are attached only after the initial checked states are set, so restoring the
		// saved state does not fire them.
		updateNotifyCheck.setOnCheckedChangeListener(checkedListener);
		autoBuyCheck.setOnCheckedChangeListener(checkedListener);
		
		chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
	}
	
	// Accessors used by the listener and task classes.
	static int getWholeSale(BuyChapterView view) {
		return view.wholeSale;
	}
	
	static Handler getHandler(BuyChapterView view) {
		return view.handler;
	}
	
	/**
	 * Loads only when nothing has been loaded yet; later pages are appended through the header and
	 * footer listeners instead.
	 */
	public final void loadChapters() {
		if (this.chapters == null ||this.chapters.length() == 0)
		{
			progressBar.setVisibility(View.VISIBLE);
			chapterList.setVisibility(View.GONE);
			// Resets paging to the first page before the background request reads it.
			this.pageIndex = 1;
			requestChapters();
			downLoadView.updateDownloadState("BuyChapter");
		}
	}
	
	static void callRequestChapters(BuyChapterView view) {
		view.requestChapters();
	}
	
	private void requestChapters() {
		this.activity.runInBackground(new RecommendLoadTask(BuyChapterView.this));
	}

	/**
	 * Runs with a parsed response and appends its "Chapter" entries to the shared chapters array.
	 */
	void onChaptersLoaded(JSONObject rootObject) {
		progressBar.setVisibility(View.GONE);
		chapterList.setVisibility(View.VISIBLE);
		if(footerName != null){
			footerName.setText("点击加载更多");
		}
		try {
			// The array is created before any field is read, so the adapter block below still runs
			// when parsing throws part-way.
			if (this.chapters == null)
				this.chapters = new JSONArray();

			wholeSale = rootObject.optInt("WholeSale");			
			// getInt throws if "TotalPrice" is absent, which skips the chapter loop and leaves the
			// list unchanged.
			totalPrice = rootObject.getInt("TotalPrice");
			// Whole-sale books can only be bought all at once, so the per-chapter and forward
			// buttons are hidden and the full price goes on the buy-all button.
			if(wholeSale == 1){
				chapterView.findViewById(R.id.buy_update_layout).setVisibility(View.GONE);
				
				chapterView.findViewById(R.id.txtCharge2Layout).setVisibility(View.VISIBLE);
			
				btnBuyChapter.setVisibility(View.GONE);
				btnBuyForward.setVisibility(View.GONE);
				txtPrice.setVisibility(View.GONE);
				chargeText2.setVisibility(View.VISIBLE);
				btnBuyAll.setText("订阅 / "+totalPrice+" 点");
			}else{
				chapterView.findViewById(R.id.txtCharge2Layout).setVisibility(View.GONE);
			}
			JSONArray jsonIncreaseChapters = rootObject.getJSONArray("Chapter");
			for (int i = 0; i < jsonIncreaseChapters.length(); i++) {
				if(wholeSale == 1){
					// In whole-sale mode every chapter is marked selected, so the batch total
					// equals the full book.
					jsonIncreaseChapters.getJSONObject(i).put("IsChecked", 1);
				}
				this.chapters.put(jsonIncreaseChapters.getJSONObject(i));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (this.chapters != null)
		{
			// The adapter is created once and then only notified, because later pages are appended
			// to the same array.
			if (this.chapterAdapter == null)
			{
				this.chapterAdapter = new ChapterListAdapter(BuyChapterView.this);				
				chapterList.setAdapter(chapterAdapter);
			}
			
			updatePriceText();
			this.chapterAdapter.notifyDataSetChanged();
		}
	}
	
	void showSubscribeAllDialog(){
		if (this.activity.isFinishing())
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// The charged balance is used only when the user has units and both it and the price are
		// positive; otherwise the activity balance is shown, with a price-free message when the
		// total is zero.
		if(activity.userUnitBag != null && activity.userUnitBag.hasUserUnit() && this.chargedBalance > 0 && this.totalPrice > 0){
			builder.setMessage("共计消费"+this.totalPrice+"点,目前账户余额"+this.chargedBalance+ "点");
		}else if (this.totalPrice > 0) {
			builder.setMessage("共计消费"+this.totalPrice+"点,目前账户余额"+this.activity.balance+ "点");
		}else {
			builder.setMessage("您确定订阅全部章节吗？目前账户余额"+this.activity.balance + "点");
		}
		builder.setTitle("订阅全部");
		builder.setPositiveButton("订阅", new ConfirmDialogClickListener(BuyChapterView.this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	void showSubscribeForwardDialog(int chapterCount){
		if (this.activity.isFinishing())
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("向后订阅"+chapterCount+"章");
		builder.setTitle("向后订阅");
		builder.setPositiveButton("订阅", new ConfirmClickListener(BuyChapterView.this,chapterCount));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	void showForwardOptions(){
		if (this.activity.isFinishing())
			return;
		
		new AlertDialog.Builder(this.activity)
		.setTitle("向后订阅")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setItems(
				new String[] { getResources().getString(R.string.xianghoudingyue10zhang),
						getResources().getString(R.string.xianghoudingyue20zhang),
						getResources().getString(R.string.xianghoudingyue50zhang),
						getResources().getString(R.string.xianghoudingyue100zhang) },
				new ChapterCountDialogListener(BuyChapterView.this)).setNegativeButton("取消", null)
				.show();
	}
	
	static void refreshPriceText(BuyChapterView view) {
		view.updatePriceText();
	}
	
	/**
	 * Sums "Price" over the chapters whose "IsChecked" is 1, after forcing the activity's current
	 * chapter to be checked; for example, checked chapters priced 10 and 15 show 25. It expects
	 * chapters to be set.
	 */
	private void updatePriceText(){
		JSONObject item = null;
		// This local total shadows the field, so the response's TotalPrice is left untouched.
		int totalPrice =0;
		for(int i =0;i< this.chapters.length();i++){
			try
			{
				item = this.chapters.getJSONObject(i);
				if(item.optInt("ChapterId",0) == this.activity.chapterId){
					item.put("IsChecked",1);
				}
				if(item.optInt("IsChecked",0) == 1){
					totalPrice += item.getInt("Price");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		txtBalance.setText(Html.fromHtml("余额：<font color='red'>" + this.activity.balance + "</font> 点"));
		txtPrice.setText(Html.fromHtml("所需：<font color='red'>" + totalPrice + "</font> 点"));		
	}
	
	/**
	 * Collects the checked chapters into a comma-separated id list and a summed price, then asks
	 * for confirmation before DialogOptionClickListener receives the ids.
	 */
	void showBatchSubscribeDialog(){
		if (this.activity.isFinishing())
			return;
		if(chapters == null)
			return;
		JSONObject item = null;
		StringBuffer chapterIds = new StringBuffer();
		int totalPrice =0;
		int selectNumber = 0;
		for(int i =0;i< this.chapters.length();i++){
			try
			{
				item = this.chapters.getJSONObject(i);
				// As in updatePriceText, the current chapter is always part of the selection.
				if(item.optInt("ChapterId",0) == this.activity.chapterId){
					item.put("IsChecked",1);
				}
				if(item.optInt("IsChecked",0) == 1){
					chapterIds.append(item.getString("ChapterId") + ",");
					totalPrice = totalPrice + item.getInt("Price");
					selectNumber++;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		// Stopping here on an empty selection also guarantees the buffer is non-empty for the
		// trailing-comma trim below.
		if(selectNumber == 0 ){
			Toast.makeText(this.activity, "请选择章节", Toast.LENGTH_SHORT).show();
			return;
		}
		// Drops the trailing comma; for example, "101,102," becomes "101,102".
		String ids = chapterIds.toString().substring(0,(chapterIds.length()-1));		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("订阅"+selectNumber+"个章节，共计消费"+totalPrice+"点");
		builder.setTitle("批量订阅");
		builder.setPositiveButton("订阅", new DialogOptionClickListener(BuyChapterView.this,ids));
		builder.setNegativeButton("取消", null);
		builder.show();
		
	}
	
	/**
	 * Flips the book's update-notify flag, saves it, logs the event and updates the checkbox to
	 * match.
	 */
	void toggleUpdateNotify() {
		if (this.activity.book == null || this.activity.book.categoryId == -100) {
			return;
		}
		
		if (this.activity.book.updateNotify == 0) {
			this.activity.book.updateNotify = 1;
			this.activity.activityToast.showToast(activity, "设置更新提醒成功，您可以在更多设置中取消", Toast.LENGTH_LONG);
			
			this.activity.trackCmfu("BuyChapterView", String.valueOf(this.activity.book.qdBookId), "", "SetUpdateNotify", String.valueOf(this.activity.book.qdBookId),this.activity.application.cmfuId);
			
			this.activity.getDataStore().updateUpdateNotify(this.activity.book.bookId, this.activity.book.updateNotify);
		
			// The listener is removed around setChecked so this programmatic change does not fire
			// checkedListener again, and is then put back.
			updateNotifyCheck.setOnCheckedChangeListener(null);
			updateNotifyCheck.setChecked(true);
			updateNotifyCheck.setOnCheckedChangeListener(checkedListener);
		} else {
			this.activity.book.updateNotify = 0;
			this.activity.activityToast.showToast(activity, "取消更新提醒成功", Toast.LENGTH_LONG);
			
			this.activity.trackCmfu("BuyChapterView", String.valueOf(this.activity.book.qdBookId), "", "CancelUpdateNotify", String.valueOf(this.activity.book.qdBookId),this.activity.application.cmfuId);
			
			this.activity.getDataStore().updateUpdateNotify(this.activity.book.bookId, this.activity.book.updateNotify);
			
			updateNotifyCheck.setOnCheckedChangeListener(null);
			updateNotifyCheck.setChecked(false);
			updateNotifyCheck.setOnCheckedChangeListener(checkedListener);
			
		}
	}
	
	static void buyChapters(BuyChapterView view, int beginIndex, int count, String chapterId) {
		view.buyChapters(beginIndex, count, chapterId);
	}

	/**
	 * Shows a cancellable progress dialog, then hands the purchase to a background
	 * ChapterLoadTask; the dialog is kept in a field so it can be closed elsewhere.
	 */
	void buyChapters(int beginIndex, int count,String chapterId) {
		
		progressDialog = ProgressDialog.show(this.activity,null, "正在提交，请稍候...\n"+this.activity.getRandomMingju(),true,true);		
		this.activity.runInBackground(new ChapterLoadTask(BuyChapterView.this,chapterId,beginIndex,count));
	}
	
	/**
	 * Posting through the handler lets background tasks call this, because the dialog is then
	 * built on the handler's thread.
	 */
	public final void showMessage(String message) {
		if (this.activity.isFinishing())
			return;
		
		handler.post(new ShowMessageRunnable(this,message));
	}

}
