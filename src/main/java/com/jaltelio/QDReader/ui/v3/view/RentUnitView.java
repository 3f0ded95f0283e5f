/*
 * Shows a book's units as an expandable list for renting with a month bag, then submits the
 * checked units and reports the outcome. loadData either reuses the activity's cached unit array
 * or starts a background load. Its reply reaches RentUnitHandler, which stores the array on the
 * BuyActivity and calls updateList. updateList rebuilds the summary from each entry's IsChecked
 * flag. submitRent sends the ids chosen by buildBuyableUnitIds, and that call also fills the
 * counts the handler later shows. The list data, the current unit id and the bag state all live on
 * the activity, and this view only reads and shows them.
 */
package com.jaltelio.QDReader.ui.v3.view;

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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.view.GroupExpandableListView;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class RentUnitView extends RelativeLayout
{
	ImageView checkIcon;
	BuyActivity activity;
	AdView adView;
	ImageView bagIcon;
	LinearLayout monthRentInfoLayout;
	UnitExpandableAdapter adapter;
	TextView addMonthButton;
	int selectedCount;
	/**
	 * Created during field setup, so it exists before the constructor body runs; other classes
	 * reach it through getHandler.
	 */
	private Handler handler = new RentUnitHandler(this);
	/**
	 * Written only by buildBuyableUnitIds and read by RentUnitHandler when it builds the rent
	 * result message.
	 */
	int unpurchasedCount;
	int purchasedCount;
	ProgressDialog progressDialog;
	TextView monthBagCountText;
	TextView unitCount;
	TextView bagExpiredTimeText;
	ProgressBar loadingBar;
	TextView rentButton;
	View.OnClickListener clickListener = new MonthBagClickListener(this);
	int totalPrice;
	/**
	 * Makes sure only the first updateList with data scrolls to selectedPosition, so later
	 * refreshes keep the user's scroll place.
	 */
	boolean isFirstLoad = true;
	/**
	 * Index in the activity's unit array of the entry whose UnitId equals activity.unitId; if no
	 * entry matches, it keeps its previous value.
	 */
	int selectedPosition;
	TextView unitCountText;
	GroupExpandableListView unitListView;
	LinearLayout rootLayout;
	LayoutInflater inflater;
	TextView extendBagButton;
	RelativeLayout unitCountLayout;
	private int animDuration = 500;
	TextView unitInfoText;
	CompoundButton.OnCheckedChangeListener checkedListener = new BagCheckChangeListener(this);

	public RentUnitView(Context paramContext)
	{
		super(paramContext);
		// The context must be a BuyActivity; any other context throws ClassCastException here.
		this.activity = ((BuyActivity)paramContext);
		this.inflater = LayoutInflater.from(this.activity);
		this.rootLayout = ((LinearLayout)this.inflater.inflate(R.layout.rent_unit_view, null));
		// -1 is MATCH_PARENT for both width and height.
		addView(this.rootLayout, -1, -1);
		this.loadingBar = ((ProgressBar)findViewById(R.id.buyunit_unitlist_progressbar));
		this.unitListView = ((GroupExpandableListView)findViewById(R.id.lstBooklist));
		this.unitInfoText = ((TextView)findViewById(R.id.txtUnitInfo));
		this.unitCountText = ((TextView)findViewById(R.id.txtUnitCount));
		this.unitCount = ((TextView)findViewById(R.id.unitCount));
		this.bagIcon = ((ImageView)findViewById(R.id.bag));
		this.unitCountLayout = ((RelativeLayout)findViewById(R.id.unitCountLay));
		this.monthRentInfoLayout = ((LinearLayout)findViewById(R.id.month_rent_info_layout));
		this.monthBagCountText = ((TextView)findViewById(R.id.rent_month_bag_count));
		this.addMonthButton = ((TextView)findViewById(R.id.btnAddMonthPackage));
		this.rentButton = ((TextView)findViewById(R.id.rent_btn));
		this.bagExpiredTimeText = ((TextView)findViewById(R.id.rent_bag_expired_time));
		this.extendBagButton = ((TextView)findViewById(R.id.rent_month_extend_bag_btn));
		this.adView = ((AdView)findViewById(R.id.rent_ad));
		this.unitListView.setGroupIndicator(null);
		this.addMonthButton.setOnClickListener(this.clickListener);
		this.rentButton.setOnClickListener(this.clickListener);
		this.extendBagButton.setOnClickListener(this.clickListener);
		this.unitListView.setOnGroupClickListener(new UnitGroupClickListener(this));
	}

	static Handler getHandler(RentUnitView paramRentUnitView)
	{
		return paramRentUnitView.handler;
	}

	public final void loadData()
	{
		// A non-empty cached array skips the network load.
		if ((this.activity.chapterIdArray != null) && (this.activity.chapterIdArray.length() != 0))
		{
			updateList();
			return;
		}
		// 0 is VISIBLE and 8 is GONE.
		this.loadingBar.setVisibility(0);
		this.unitListView.setVisibility(8);
		this.activity.runInBackground(new BagListLoadTask(this));
	}

	public final void updateList()
	{
		this.loadingBar.setVisibility(8);
		this.unitListView.setVisibility(0);
		this.adView.setPositionMark("unitrent");
		this.adView.loadAds();
		// With no data the spinner stays hidden and the ads load, but no adapter or summary is set
		// up.
		if ((this.activity.chapterIdArray == null) || (this.activity.chapterIdArray.length() <= 0))
			return;
		if (this.adapter == null)
		{
			this.adapter = new UnitExpandableAdapter(this, (byte)0);
			this.unitListView.setAdapter(this.adapter);
		}
		// Must run before setSelection below, because it computes selectedPosition.
		refreshSummary();
		this.adapter.notifyDataSetChanged();
		if (this.isFirstLoad)
		{
			this.isFirstLoad = false;
			this.unitListView.setSelection(this.selectedPosition);
		}
	}

	static void updateSummary(RentUnitView paramRentUnitView)
	{
		paramRentUnitView.refreshSummary();
	}

	/**
	 * With three entries whose IsChecked values are 1, 0 and 1 and whose PriceLease values are 10,
	 * 20 and 15, this gives selectedCount 2 and totalPrice 25. An entry that throws is logged and
	 * skipped. A unitBagState of 0 shows the rent button; a unitBagState of 1 with a bag shows the
	 * bag details; any other state leaves visibility as it was.
	 */
	private void refreshSummary()
	{
		this.selectedCount = 0;
		this.totalPrice = 0;
		for (int j = 0; j < this.activity.chapterIdArray.length(); j++)
		{
			try
			{
				JSONObject localJSONObject = this.activity.chapterIdArray.getJSONObject(j);
				if (localJSONObject.optLong("UnitId", 0L) == this.activity.unitId)
					this.selectedPosition = j;
				if (localJSONObject.optInt("IsChecked", 0) == 1)
				{
					this.selectedCount = (1 + this.selectedCount);
					this.totalPrice += localJSONObject.optInt("PriceLease", 0);
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		this.unitCountText.setText(Html.fromHtml("已选：<font color='red'>" + this.selectedCount + "</font> 册"));
		String newUserText = "NewUser===" + this.activity.unitBagState;
		String noBagText = "isNoBag===" + this.activity.bagEmpty;
		if (this.activity.unitBagState == 0)
		{
			this.monthRentInfoLayout.setVisibility(8);
			this.addMonthButton.setVisibility(8);
			this.rentButton.setVisibility(0);
		}
		else if ((this.activity.unitBagState == 1) && (this.activity.userUnitBag != null))
		{
			this.monthRentInfoLayout.setVisibility(0);
			this.addMonthButton.setVisibility(0);
			this.rentButton.setVisibility(8);
			this.bagExpiredTimeText.setText("到期时间:" + CookieUtil.formatDate(this.activity.userUnitBag.expiredTime));
			this.monthBagCountText.setText(Html.fromHtml("可用的月租包:<font color='red'>" + this.activity.userUnitBag.count + "</font>册"));
		}
	}

	/**
	 * The dialog is indeterminate and can be cancelled; handler case 3 dismisses it.
	 */
	static void submitRent(RentUnitView paramRentUnitView, String paramUnitIds)
	{
		paramRentUnitView.progressDialog = ProgressDialog.show(paramRentUnitView.activity, null,
				"正在提交，请稍候...\n" + paramRentUnitView.activity.getRandomMingju(), true, true);
		paramRentUnitView.activity.runInBackground(new RentSubmitTask(paramRentUnitView, paramUnitIds));
	}

	static StringBuffer getCheckedUnitIds(RentUnitView paramRentUnitView)
	{
		return paramRentUnitView.buildCheckedUnitIds();
	}

	// Every checked unit id, each followed by a comma.
	private StringBuffer buildCheckedUnitIds()
	{
		// For checked ids 12 and 15 the result is "12,15", with a trailing comma after 15.
		StringBuffer localStringBuffer = new StringBuffer();
		for (int j = 0; j < this.activity.chapterIdArray.length(); j++)
		{
			try
			{
				JSONObject localJSONObject = this.activity.chapterIdArray.getJSONObject(j);
				if (localJSONObject.optInt("IsChecked", 0) == 1)
					localStringBuffer.append(localJSONObject.getString("UnitId") + ",");
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		return localStringBuffer;
	}

	static StringBuffer getBuyableUnitIds(RentUnitView paramRentUnitView)
	{
		return paramRentUnitView.buildBuyableUnitIds();
	}

	// Checked unit ids, cut down to as many as the month bag still covers.
	private StringBuffer buildBuyableUnitIds()
	{
		int i = 0;
		StringBuffer localStringBuffer1 = new StringBuffer();
		StringBuffer localStringBuffer2 = new StringBuffer();
		for (int j = 0; j < this.activity.chapterIdArray.length(); j++)
		{
			try
			{
				JSONObject localJSONObject = this.activity.chapterIdArray.getJSONObject(j);
				// Only an entry at the last array index loses the comma, so a trailing comma can
				// remain; String.split drops the trailing empty piece.
				if (localJSONObject.optInt("IsChecked", 0) == 1)
					if (j == -1 + this.activity.chapterIdArray.length())
						localStringBuffer1.append(localJSONObject.getString("UnitId"));
					else
						localStringBuffer1.append(localJSONObject.getString("UnitId") + ",");
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		String[] unitIds = localStringBuffer1.toString().split(",");
		// With a bag count of 2 and checked ids "4,7,9", the result is "4,7". When the bag covers
		// all of them, the first buffer is returned as is.
		if (this.activity.userUnitBag.count < unitIds.length)
		{
			for (; i < this.activity.userUnitBag.count; i++)
			{
				if (i == -1 + this.activity.userUnitBag.count)
					localStringBuffer2.append(unitIds[i]);
				else
					localStringBuffer2.append(unitIds[i] + ",");
			}
		}
		else
		{
			localStringBuffer2 = localStringBuffer1;
		}
		// Uses selectedCount from the last refreshSummary. With 2 selected and 5 in the bag the
		// result is -3, which the handler treats as full success; purchasedCount always holds the
		// bag count.
		this.unpurchasedCount = (this.selectedCount - this.activity.userUnitBag.count);
		this.purchasedCount = this.activity.userUnitBag.count;
		String purchasedText = "购买册数:" + this.purchasedCount;
		String unpurchasedText = "未购买的册数:" + this.unpurchasedCount;
		String checkedText = "勾选的unit:" + localStringBuffer1.toString();
		String buyableText = "实际能购买的unit:" + localStringBuffer2.toString();
		return localStringBuffer2;
	}

	public final void handleCode(int paramInt)
	{
		// Codes 108 and 107 both show the activity's loading state, and every other code is
		// ignored.
		if (paramInt == 108)
		{
			this.activity.showLoading();
			return;
		}
		if (paramInt == 107)
			this.activity.showLoading();
	}

	static int getAnimDuration(RentUnitView paramRentUnitView)
	{
		return paramRentUnitView.animDuration;
	}

	// Flies a check icon from the tapped view towards the bag icon.
	static void playFlyAnimation(RentUnitView paramRentUnitView, View paramView)
	{
		// The icon is created once, added to this layout, and hidden until a flight starts.
		if (paramRentUnitView.checkIcon == null)
		{
			paramRentUnitView.checkIcon = new ImageView(paramRentUnitView.activity);
			paramRentUnitView.checkIcon.setImageResource(R.drawable.ischeck);
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
			paramRentUnitView.addView(paramRentUnitView.checkIcon, localLayoutParams);
			paramRentUnitView.checkIcon.setVisibility(8);
		}
		paramRentUnitView.checkIcon.setVisibility(0);
		// Shrinks from 2x to 0.2x around a pivot at 10% of the icon's own width and height; the
		// mode value 1 is RELATIVE_TO_SELF.
		Animation localScaleAnimation = new ScaleAnimation(2.0F, 0.2F, 2.0F, 0.2F, 1, 0.1F, 1, 0.1F);
		localScaleAnimation.setDuration(paramRentUnitView.animDuration);
		localScaleAnimation.setFillAfter(true);
		int[] startLocation = new int[2];
		paramView.getLocationInWindow(startLocation);
		int[] endLocation = new int[2];
		paramRentUnitView.bagIcon.getLocationInWindow(endLocation);
		// With the tapped view at (300, 600) and the bag at (40, 1100), the icon moves from (280,
		// 500) to (60, 1000).
		Animation localTranslateAnimation = new TranslateAnimation(startLocation[0] - 20, endLocation[0] + 20, startLocation[1] - 100, endLocation[1] - 100);
		localTranslateAnimation.setDuration(paramRentUnitView.animDuration);
		// false lets each child animation keep its own interpolator, and both children last
		// animDuration, which is 500 ms by default.
		AnimationSet localAnimationSet = new AnimationSet(false);
		localAnimationSet.setFillAfter(false);
		localAnimationSet.addAnimation(localScaleAnimation);
		localAnimationSet.addAnimation(localTranslateAnimation);
		paramRentUnitView.checkIcon.startAnimation(localAnimationSet);
		localTranslateAnimation.setAnimationListener(new FlyAnimationListener(paramRentUnitView));
	}

	public final void showToast(String paramString, int paramInt)
	{
		// Does nothing once the activity is finishing; otherwise the work runs later on the
		// handler's thread.
		if (!this.activity.isFinishing())
			this.handler.post(new ExtendBagDialogTask(this, paramString, paramInt));
	}
}
