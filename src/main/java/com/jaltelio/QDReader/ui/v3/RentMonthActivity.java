/*
 * Shows a bottom-anchored purchase sheet that offers monthly rental bags, plus a fixed day-rent
 * option, for a book's selected chapters. onCreate reads the balance, bag count, book id, selected
 * chapter ids and a JSON payload from the launching Intent. renderBagOptions then turns the JSON
 * into a grid of radio buttons with at most two per row. The package-level listener and runnable
 * classes reach this activity's fields and the static helpers below to read the chosen option,
 * build the chapter list, submit the request in the background and start chapter downloads.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentMonthActivity extends BaseActivity {

	boolean unlimited = false;
	int extraCount = 0;
	int chapterId = 0;
	int requestCode = 0;
	/**
	 * When true, getRentParams passes every selected unit through and counts all selected bags as
	 * purchased, whatever availableBag holds.
	 */
	boolean fullBuy = false;
	
	LayoutInflater inflater;

	TextView noticeText;
	TextView priceText;
	TextView balanceText;
	TextView otherText;
	TextView cancelButton;
	TextView okButton;
	TextView durationText;
	TextView expiredTimeText;
	ProgressDialog progressDialog;
	TableLayout bagTable;
	LinearLayout rentInfoLayout;
	String selectedUnits;
	public BookRecord bookRecord;
	int balance;
	int selectedBag;
	int totalRentPrice;
	int qdBookId;
	JSONObject jsonData;
	JSONObject userUnitBag;
	/**
	 * One entry per radio built in renderBagOptions, in the order they were added; getSelectedItem
	 * scans it to find the checked option.
	 */
	ArrayList radioButtons;
	int availableBag;// 可以用的书包。
	int currBagCount;// 当前的书包数。
	int unpurchasedCount;// 未购买的书包数(=已选的- 可用的)。
	int purchasedCount;// 已购买的书包数(=已选的-未购买的)
	int selectedAmount;
	boolean needsCharge;

	/**
	 * The handler is created when the activity is constructed, so its posts run on the UI thread;
	 * the static getter lets the package's listener and task classes post to it.
	 */
	private Handler handler = new RentMonthHandler(this);
	static Handler getHandler(RentMonthActivity rentMonth) {
		return rentMonth.handler;
	}

	/**
	 * 処理ボタンのイベントListener
	 */
	View.OnClickListener buttonClickListener = new RentButtonClickListener(this);

	/**
	 * 包月选择事件
	 */
	View.OnClickListener packageClickListener = new PackageSelectClickListener(this);

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// Bottom gravity with full width and wrapped height makes the window sit as a sheet along
		// the bottom of the screen rather than fill it.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		setContentView(R.layout.rent_month_activity);

		inflater = LayoutInflater.from(this);

		// region 获取Layout上的控件
		noticeText = (TextView) findViewById(R.id.rent_notice_txt);
		durationText = (TextView) findViewById(R.id.rent_during_time);
		expiredTimeText = (TextView) findViewById(R.id.rent_expired_time);
		priceText = (TextView) findViewById(R.id.rent_price);
		balanceText = (TextView) findViewById(R.id.rent_balance);
		otherText = (TextView) findViewById(R.id.rent_other);

		cancelButton = (TextView) findViewById(R.id.rent_cancel_btn);
		okButton = (TextView) findViewById(R.id.rent_ok_btn);
		
		bagTable = (TableLayout) findViewById(R.id.tableBuyNewBag);

		rentInfoLayout = (LinearLayout) findViewById(R.id.rent_info_layout);
		
		// endregion

		Intent fromIntent = getIntent();

		// region 获取从Intert中的参数
		// 余额
		if (fromIntent.hasExtra("Balance")) {
			balance = fromIntent.getIntExtra("Balance", 0);
		}
		// 选则的书包数
		if (fromIntent.hasExtra("SelectedBag")) {
			selectedBag = fromIntent.getIntExtra("SelectedBag", 0);
		}
		// 图书的总租期价格
		if (fromIntent.hasExtra("TotalRentPrice")) {
			totalRentPrice = fromIntent.getIntExtra("TotalRentPrice", 0);
		}
		// 章节ID
		if (fromIntent.hasExtra("ChapterId")) {
			chapterId = fromIntent.getIntExtra("ChapterId", 0);
		}
		// QD的图书ID
		if (fromIntent.hasExtra("QDBookId")) {
			qdBookId = fromIntent.getIntExtra("QDBookId", 0);
		}
		// endregion
		if(qdBookId == 0){
			showMessage("参数错误", 0);
		} else {
			// The record must be found here, because downloadChapters reads its qdUserId later.
			bookRecord = getDataStore().getBookByBookIdAndUser(qdBookId, application.getQdUserId());
			if (fromIntent.hasExtra("Json")){
				String json = fromIntent.getStringExtra("Json");
				
				// If the JSON is malformed, jsonData stays null and renderBagOptions draws no
				// options at all.
				try {
					jsonData = new JSONObject(json);
					String s = "json=======" + jsonData;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// 获取已选章节
			if (fromIntent.hasExtra("SelectedUnits")) {
				selectedUnits = fromIntent.getStringExtra("SelectedUnits");
			}
			
			if (fromIntent.hasExtra("RequestCodeByRentMonthBag")) {
				requestCode = fromIntent.getIntExtra("RequestCodeByRentMonthBag", 0);
			}
			
			// This must run after jsonData is parsed, since it reads its bag data and type list.
			renderBagOptions();
			
			cancelButton.setOnClickListener(buttonClickListener);
			okButton.setOnClickListener(buttonClickListener);
		}
		
		
	}

	/**
	 * 绘制书包购买选项
	 */
	private void renderBagOptions() {
		// 解析数据：
		
		if (jsonData != null) {
			if (jsonData.has("UserUnitBag")) {
				userUnitBag = jsonData.optJSONObject("UserUnitBag");

				if (userUnitBag != null) {
					// 获取账户可用的Bag
					if (userUnitBag.has("AvailableBag")) {
						// CurrBagCnt is read only when AvailableBag is present; otherwise both
						// stay 0, so no bag option gets disabled below.
						availableBag = userUnitBag.optInt("AvailableBag");
						currBagCount = userUnitBag.optInt("CurrBagCnt");
					}
				}
			}
			
			// radioButtons
			radioButtons = new ArrayList();
			// 动态生成包月Radio。
			if (jsonData.has("UserUnitBagBuyTypeList")) {
				JSONArray bagTypeList = jsonData.optJSONArray("UserUnitBagBuyTypeList");

				if (bagTypeList != null) {
					// The loop runs one step past the list to add the day-rent radio last. For
					// example, 3 bag types give 4 radios laid out as rows [0,1] and [2, day-rent].
					for (int i = 0; i < bagTypeList.length()+1; i++) {
						
						// 处理tableLayout，每行最多两个选项
						if(bagTable.getChildCount() == 0){
							TableRow row = new TableRow(this);
							bagTable.addView(row);
						}
						
						// A row is full at two children, so a new row is started and the radio
						// always goes into the last row.
						if(((TableRow) bagTable.getChildAt(bagTable.getChildCount() -1)).getChildCount() >= 2){
							TableRow row = new TableRow(this);
							bagTable.addView(row);
						}					
						
						TableRow row = (TableRow) bagTable.getChildAt(bagTable.getChildCount() -1);					

						// End 处理tableLayout
						
						RadioButton rentMonthPrice = (RadioButton) inflater
								.inflate(R.layout.rent_month_radio, null);

						// 最后一个Radio代表的是日租选项
						if(i == bagTypeList.length()){
							
							// The day-rent option is tagged with a RentMonthInfo instead of JSON,
							// which is how getSelectedItem tells the two kinds apart. Its price is
							// remainingDays/100, so 200/100 gives 2.
							RentMonthInfo rentMonthInfo = new RentMonthInfo(this);
							rentMonthInfo.status = 999;
							rentMonthInfo.packageLimit = 1;
							rentMonthInfo.packageName = "2元日租每册2元";
							rentMonthInfo.remainingDays = 200;
							
							// 设置文字
							int price = rentMonthInfo.remainingDays/100;
							
							rentMonthPrice.setText(Html.fromHtml("<font color='red'>" + price
								+ "</font>元日租<br/>每册2元"));
							
							rentMonthPrice.setTag(rentMonthInfo);
							
						} else {
						
							// A null entry leaves the radio with no tag and default text, but it
							// is still added to the row and to radioButtons.
							JSONObject bagJson = bagTypeList.optJSONObject(i);
	
							if (bagJson != null) {
								// 章包数量
								int amount = bagJson.optInt("Amount", 0);
								
								//价格(分转为元)
								int price = bagJson.optInt("Price", 0) / 100;
								
								// 处理checkbox，如果可以用的包数量不为0，而且当前的书包数不小于该档的数量，则不可选。
								if (availableBag > 0
										&& amount <= currBagCount) {
	
									// This branch disables an option when the account has usable
									// bags and the option's Amount is no more than CurrBagCnt. For
									// example, with CurrBagCnt 10, a 5-book option is shown but
									// disabled and its check mark is hidden. The price uses
									// integer division, so 1050 fen shows as 10.
									rentMonthPrice.setText(Html.fromHtml("<font color='red'>" + price
													+ "</font>元月租包 <br/>(<font color='red'>"
													+ amount + "</font>册)"));// 设置文字
									rentMonthPrice.setEnabled(false);
									rentMonthPrice.setButtonDrawable(android.R.color.transparent);
								} else {
									rentMonthPrice.setText(Html.fromHtml("<font color='red'>" + price
											+ "</font>元月租包 <br/>(<font color='red'>"
											+ amount + "</font>册)"));
									rentMonthPrice.setEnabled(true);
								}
	
								rentMonthPrice.setTag(bagJson);
							}
						}
						
						// 设置每行的间距
						TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
						// The 5dp margin on each side is converted to pixels for each radio's cell
						// in the row.
						params.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
						row.addView(rentMonthPrice, params);
						radioButtons.add(rentMonthPrice);

						// region 为每个控件注册单击事件
						rentMonthPrice.setOnClickListener(packageClickListener);
						// endregion
					}
				}
			}
		}
	}

	/**
	 * 拼接要购买的章节，并计算购买与未购买的册数
	 * 
	 */
	static StringBuffer getRentParams(RentMonthActivity rentMonthActivity) {
		// Splits the comma-separated selectedUnits, so it must already be set, then rejoins either
		// all of the ids or only the first availableBag of them. It also stores purchasedCount and
		// unpurchasedCount on the activity as a side effect.
		StringBuffer buyUnits = new StringBuffer();

		String[] selectedUnitsArr = rentMonthActivity.selectedUnits.split(",");

		// Full buy, or enough available bags to cover the selection, rejoins every id. Since split
		// drops trailing empty tokens, "a,b,c," comes back as "a,b,c".
		if (rentMonthActivity.fullBuy) {
			// 处理整包月制
			for (int i=0; i<selectedUnitsArr.length; i++) {
				if (i == selectedUnitsArr.length - 1) {
					buyUnits.append(selectedUnitsArr[i]);
				} else {
					buyUnits.append(selectedUnitsArr[i] + ",");
				}
			}
		} else {
			// 处理计算购买Unit-整
			if (rentMonthActivity.availableBag >= rentMonthActivity.selectedBag) {
				for (int i=0; i<selectedUnitsArr.length; i++) {
					if (i == selectedUnitsArr.length - 1) {
						buyUnits.append(selectedUnitsArr[i]);
					} else {
						buyUnits.append(selectedUnitsArr[i] + ",");
					}
				}
			} else {
				/**
				 * 处理计算购买Unit-拼
				 * 
				 *  1.如果用户有剩余的-可用的购买,既可用的购买!=0 
				 *  2.1--未购买包数:如果可用大于已选,
				 *  2.2--未购买包数:如果可用小于已选,既购买包数=已选-可用 
				 *  3.1--购买包数:如果可用大于已选,购买+未购买=已选 
				 *  3.2--购买包数:如果可用小于已选,购买=可用,既购买=可用
				 */
				
				for (int i=0; i<rentMonthActivity.availableBag; i++) {
					// Only the first availableBag ids are kept. For example, selectedBag 5,
					// availableBag 3 and "a,b,c,d,e" give "a,b,c". This indexes the array by
					// availableBag, so it assumes at least that many ids were selected.
					if (i == rentMonthActivity.availableBag - 1) {
						buyUnits.append(selectedUnitsArr[i]);
					} else {
						buyUnits.append(selectedUnitsArr[i] + ",");
					}
				}
			}
		}
		// Outside full buy, the counts come straight from selectedBag minus availableBag.
		// Continuing the example, that gives purchased 3 and unpurchased 2.
		if(rentMonthActivity.fullBuy ){
			rentMonthActivity.unpurchasedCount =0;
			rentMonthActivity.purchasedCount =rentMonthActivity.selectedBag;
		}else {
			rentMonthActivity.unpurchasedCount = rentMonthActivity.selectedBag- rentMonthActivity.availableBag;
			rentMonthActivity.purchasedCount = rentMonthActivity.availableBag;
		}
		
		String s = "购买册数:"+ rentMonthActivity.purchasedCount;
		String r = "未购买的册数:"+ rentMonthActivity.unpurchasedCount;

		return buyUnits;
	}

	/**
	 * Returns the tag of the first checked radio: a RentMonthInfo for the day-rent option, or a
	 * JSONObject for a bag type. Returns null when nothing is checked.
	 */
	static Object getSelectedItem(RentMonthActivity context) {
		for(int i=0; i<context.radioButtons.size(); i++){
			RadioButton radioButton = (RadioButton)context.radioButtons.get(i);
			
			// 查找被选中的radioButton
			if(radioButton.getTag() instanceof RentMonthInfo){
				if(radioButton.isChecked()){
					return ((RentMonthInfo) radioButton.getTag());
				}
			} else {
				if(radioButton.isChecked()){
					return (JSONObject) (radioButton.getTag());
				}
			}
		}
		
		return null;
	}

	/**
	 * 購入実行(Sync)
	 */
	static void requestMonthPackage(RentMonthActivity rentMonthActivity,
			final int bookId, final int bagId ) {
		// Shows a cancelable, indeterminate progress dialog, then hands the bag purchase to
		// RentRequestRunnable off the UI thread.
		rentMonthActivity.progressDialog = ProgressDialog.show(rentMonthActivity, null, "正在提交，请稍候...\n"
						+ rentMonthActivity.getRandomMingju(), true, true);
		rentMonthActivity.runInBackground(new RentRequestRunnable(rentMonthActivity, bookId, bagId));
	}
	
	static void sendRequest(RentMonthActivity rentMonthActivity,
			final int bookId, final String selectedUnits) {
		// The dialog is reused if one is already showing, such as the one from
		// requestMonthPackage, so two do not stack before ChapterLoadTask runs.
		if(rentMonthActivity.progressDialog == null || !rentMonthActivity.progressDialog.isShowing()){
			rentMonthActivity.progressDialog = ProgressDialog.show(rentMonthActivity, null, "正在提交，请稍候...\n"
					+ rentMonthActivity.getRandomMingju(), true, true);
		}
		rentMonthActivity.runInBackground(new ChapterLoadTask(rentMonthActivity, selectedUnits, bookId));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a finger lift outside the decor view's hit rectangle, the sheet closes, which lets a
		// tap outside dismiss it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Rect r = new Rect(0, 0, 0, 0);
			getWindow().getDecorView().getHitRect(r);
			if (!r.contains((int) event.getX(), (int) event.getY())) {
				finish();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public final void showMessage(String str, int isLong) {
		if (!isFinishing()) {
			// The message is posted through the handler so background tasks can call this; it is
			// skipped once the activity is finishing.
			handler.post(new ExtendDialogTask(this, str, isLong));
		}
	}
	
	/**
	 * 下载章节
	 * @param selectedUnits
	 */
	public final void downloadChapters(ArrayList selectedUnits){
		// Starts DownloadService for the given chapter ids with an empty book name and
		// IsDownloadBook 0.
		Intent downloadService = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTERS");
		downloadService.setClass(RentMonthActivity.this, DownloadService.class);
		downloadService.putExtra("QDBookId", qdBookId);
		downloadService.putExtra("BookName", "");
		downloadService.putExtra("IsDownloadBook", 0 );
		downloadService.putExtra("ChapterList", selectedUnits);
		// This dereferences bookRecord, so it relies on the lookup in onCreate having found the
		// book.
		downloadService.putExtra("QDUserId", bookRecord.qdUserId);
		startService(downloadService);
	}
	
}
