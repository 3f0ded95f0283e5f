/*
 * Shows the volume purchase screen: units from the activity's shared chapterIdArray, a price and
 * balance line, and buy or charge buttons. refresh either draws the cached units or shows a
 * progress bar and queues BuyInfoLoader, which posts its result to the handler. updateTotal and
 * showConfirmDialog both walk that array and treat the unit matching activity.unitId as chosen;
 * submitOrder sends a comma-separated id list to ChapterIdsLoadTask, and playFlyAnimation moves a
 * check icon toward the bag image.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.view.GroupExpandableListView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class UnitBuyView extends RelativeLayout {
	/**
	 * Created during construction, so it is bound to the constructing thread's looper;
	 * BuyInfoLoader posts its unit list here.
	 */
	private Handler handler = new BuyChapterHandler(this);
	LinearLayout contentLayout;
	BuyActivity activity;
	ProgressBar progressBar;
	GroupExpandableListView bookList;
	BuyUnitAdapter adapter;
	TextView priceText, balanceText, chargeText;
	Button chargeButton, buyChapterButton;
	AdView adView;
	ProgressDialog progressDialog;
	LayoutInflater inflater;
	ImageView bagImage;
	/**
	 * Sum of PriceBuy over checked units, recomputed from zero by each updateTotal call.
	 */
	int totalPrice;
	/**
	 * One listener instance serves the charge button, the buy button and the charge text.
	 */
	View.OnClickListener clickListener = new BuyChapterClickListener(this);
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new ChapterCheckedListener(this);
	ImageView checkIcon;
	private int animDuration = 500;

	/**
	 * 供后台任务投递消息
	 */
	static Handler getHandler(UnitBuyView view) {
		return view.handler;
	}

	/**
	 * 构造函数
	 */
	public UnitBuyView(Context context) {
		super(context);
		// The context must be a BuyActivity; any other context fails this cast with
		// ClassCastException.
		activity = (BuyActivity) context;
		inflater = LayoutInflater.from(activity);
		// Inflated without a parent and then added to fill this layout; the findViewById calls
		// below work only after this addView, since they search this view's children.
		contentLayout = (LinearLayout) inflater
				.inflate(R.layout.buy_unit_view, null);
		this.addView(contentLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		progressBar = (ProgressBar) findViewById(R.id.buyunit_unitlist_progressbar);
		bookList = (GroupExpandableListView) findViewById(R.id.lstBooklist);
		priceText = (TextView) findViewById(R.id.txtPrice);
		balanceText = (TextView) findViewById(R.id.txtBalance);
		chargeText = (TextView) findViewById(R.id.txtCharge);
		chargeButton = (Button) findViewById(R.id.btnCharge);
		buyChapterButton = (Button) findViewById(R.id.btnBuyChapter);
		bagImage = (ImageView) findViewById(R.id.bag);
		adView = (AdView) findViewById(R.id.unit_buy_ad);
		
		bookList.setGroupIndicator(null);
		bookList.setOnGroupClickListener(new GroupClickListener(this));
		
		chargeButton.setOnClickListener(clickListener);
		buyChapterButton.setOnClickListener(clickListener);
		chargeText.setOnClickListener(clickListener);
	}

	/**
	 * 刷新当前列表
	 */
	public final void refresh() {
		// 如果分卷缓存不为空, 则刷新界面显示
		if (activity.chapterIdArray == null
				|| activity.chapterIdArray.length() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			bookList.setVisibility(View.GONE);
			activity.runInBackground(new BuyInfoLoader(this));
		} else {
			showList();
		}
	}

	/**
	 * 显示列表
	 */
	public final void showList() {
		progressBar.setVisibility(View.GONE);
		bookList.setVisibility(View.VISIBLE);
		adView.setAdPlace("unitbuy");
		adView.loadAds();
		
		// With no cached units nothing below runs, so totals and the adapter stay as they were.
		if (activity.chapterIdArray != null
				&& activity.chapterIdArray.length() > 0) {
			if (adapter == null) {
				adapter = new BuyUnitAdapter(this, (byte) 0);
				bookList.setAdapter(adapter);
			}
			updateTotal();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 重新统计总计数
	 */
	static void callUpdateTotal(UnitBuyView view) {
		view.updateTotal();
	}

	private void updateTotal() {
		totalPrice = 0;
		for (int i = 0; i < activity.chapterIdArray.length(); i++) {
			try {
				JSONObject jsonObject = activity.chapterIdArray
						.getJSONObject(i);
				// The unit matching activity.unitId is written back as checked into the shared
				// array, so it counts in the total and stays checked for later passes.
				if (jsonObject.optLong("UnitId", 0) == activity.unitId) {
					jsonObject.put("IsChecked", 1);
				}

				// Example: checked units priced 30 and 50 give totalPrice 80; an entry whose
				// PriceBuy is missing throws, is logged, and adds nothing.
				if (jsonObject.optInt("IsChecked", 0) == 1) {
					totalPrice += jsonObject.getInt("PriceBuy");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		balanceText.setText(Html.fromHtml("余额："
				+ "<font color='red'>"
				+ activity.balance
				+ "</font> 点"));
		priceText.setText(Html.fromHtml("所需："
				+ "<font color='red'>"
				+ totalPrice
				+ "</font> 点"));
		
		
		
		// Example: totalPrice 80 with balance 60 hides the buy button; with balance 100 both
		// buttons show, and the charge button is visible in either branch.
		if (totalPrice > activity.balance) {
			buyChapterButton.setVisibility(View.GONE);
			chargeButton.setVisibility(View.VISIBLE);
		} else {
			buyChapterButton.setVisibility(View.VISIBLE);
			chargeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 确认对话框
	 */
	static void showConfirmDialog(UnitBuyView owner) {
		if (!owner.activity.isFinishing()) {
			StringBuffer sb = new StringBuffer();
			int price = 0;
			int chapterCount = 0;
			for (int i = 0; i < owner.activity.chapterIdArray.length(); i++) {
				try {
					JSONObject jsonObject = owner.activity.chapterIdArray
							.getJSONObject(i);
					// Includes checked units plus the unit matching activity.unitId even if
					// unchecked; the price is recomputed here rather than taken from totalPrice.
					if (jsonObject.optInt("IsChecked", 0) == 1) {
						sb.append(jsonObject.getString("UnitId")).append(",");
						price += jsonObject.getInt("PriceBuy");
						chapterCount++;
					} else if (jsonObject.optLong("UnitId", 0) == owner.activity.unitId) {
						sb.append(jsonObject.getString("UnitId")).append(",");
						price += jsonObject.getInt("PriceBuy");
						chapterCount++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// This guard keeps the substring below valid, because each counted unit has already
			// appended its id and a trailing comma.
			if (chapterCount == 0) {
				Toast.makeText(owner.activity, "请选择分册", Toast.LENGTH_SHORT).show();
				return;
			}
			// Drops the final comma, e.g. ids 12 and 15 give "12,15," and then "12,15".
			final String ids = sb.toString()
					.substring(0, sb.length() - 1);

			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setMessage("订阅" + chapterCount + "个分册，共计消费"
					+ price + "点\n\n分册消费不赠送月票");
			builder.setTitle("分册购买");
			builder.setPositiveButton("订阅",
					new ConfirmClickListener2(owner, ids));
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	static void submitOrder(UnitBuyView owner, String ids) {
		// Indeterminate and cancelable; the dialog is kept on the view while ChapterIdsLoadTask
		// runs with the joined ids.
		owner.progressDialog = ProgressDialog.show(
				owner.activity, null, "正在提交，请稍候...\n" + owner.activity.getRandomMingju(), true, true);
		owner.activity.runInBackground(new ChapterIdsLoadTask(owner, ids));
	}
	
	static int getAnimDuration(UnitBuyView owner) {
		return owner.animDuration;
	}

	/**
	 * 勾选图标从点击位置飞向购物袋的动画
	 */
	static void playFlyAnimation(UnitBuyView owner, View view) {
		// The check icon is created and added to this layout only once, then kept hidden until an
		// animation needs it.
		if (owner.checkIcon == null) {
			owner.checkIcon = new ImageView(owner.activity);
			owner.checkIcon.setImageResource(R.drawable.ischeck);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			owner.addView(owner.checkIcon, layoutParams);
			owner.checkIcon.setVisibility(View.GONE);
		}
		
		owner.checkIcon.setVisibility(View.VISIBLE);
		
		// Shrinks from twice to a fifth of its size around a pivot at 10% of the icon's width and
		// height.
		Animation scaleAnimation = new ScaleAnimation(2f, 0.2f, 2f, 0.2f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		scaleAnimation.setDuration(owner.animDuration);
		scaleAnimation.setFillAfter(true);

		
		int[] point = new int[2];
		view.getLocationInWindow(point);

		int[] bagPoint = new int[2];
		owner.bagImage.getLocationInWindow(bagPoint);

		Animation translateAnimation = new TranslateAnimation(point[0] - 20,
				bagPoint[0] + 20, point[1] - 100, bagPoint[1] - 100);
		translateAnimation.setDuration(owner.animDuration);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);

		owner.checkIcon.startAnimation(animationSet);
		translateAnimation.setAnimationListener(new FlyAnimationListener(owner));
	}
}
