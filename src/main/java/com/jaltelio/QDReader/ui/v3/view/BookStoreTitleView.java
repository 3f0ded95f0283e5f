/*
 * Builds the book store title bar by inflating a title layout into this view, wiring its buttons
 * to shared click listeners and styling it from the application's gender value (0 or 1). The bar
 * also opens two popups, a preference popup and a menu popup, placed relative to a view the caller
 * passes in. Both popups are stored in one field, so dismissPopup only closes the most recently
 * opened one. The context handed to either constructor must be a BookStoreActivity, because the
 * cast, the gender value and the dp conversions all depend on it.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader_C1000616.R;

/**
 * 书城标题条
 */
public class BookStoreTitleView extends RelativeLayout {
	public RelativeLayout rootView;
	public TextView titleText;
	public TextView preferenceView;
	ImageView searchButton;
	ImageView filterButton;
	public ImageView backButton;
	ImageView menuButton;
	LayoutInflater inflater;
	BookStoreActivity bookStoreActivity;
	PopupWindow popupWindow;
	/**
	 * Looked up by the same id as boyOrGirlAnchor, so both fields refer to one view.
	 */
	public LinearLayout genderButton;// 男女频道切换按钮
	LinearLayout boyOrGirlAnchor;

	/**
	 * One listener instance serves all five toolbar buttons; it gets this view, so it can call
	 * back into the popup methods.
	 */
	View.OnClickListener toolbarClickListener = new BookStoreTitleClickListener(this);
	View.OnClickListener menuItemClickListener = new BookStoreTitleMenuClickListener(this);
	
	public BookStoreTitleView(Context context) {
		super(context);
		// A context that is not a BookStoreActivity fails here with a ClassCastException.
		bookStoreActivity = (BookStoreActivity) context;
		inflater = LayoutInflater.from(bookStoreActivity);
		// Inflated with no parent, so the width and height come from the addView call below
		// instead of the layout's root attributes.
		rootView = (RelativeLayout) inflater.inflate(R.layout.bookstore_title_layout, null);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Must follow addView, because findViewById only searches views already attached under
        // this layout.
        initViews();
	}
	
	public BookStoreTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bookStoreActivity = (BookStoreActivity) context;
		inflater = LayoutInflater.from(bookStoreActivity);
		rootView = (RelativeLayout) inflater.inflate(R.layout.bookstore_title_layout, null);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initViews();
	}
	
	private void initViews() {
		genderButton = (LinearLayout) findViewById(R.id.boy_or_girl);
		titleText = (TextView) findViewById(R.id.title);
		preferenceView = (TextView) findViewById(R.id.preference);
		filterButton = (ImageView) findViewById(R.id.bookstore_filter_btn);
		searchButton = (ImageView) findViewById(R.id.bookstore_search_btn);
		menuButton = (ImageView) findViewById(R.id.bookstore_menu_btn);
		boyOrGirlAnchor = (LinearLayout) findViewById(R.id.boy_or_girl);
		backButton = (ImageView)findViewById(R.id.bookstore_back);
		
		// A gender other than 0 or 1 leaves the layout's default label and background.
		if(bookStoreActivity.application.gender == 0) {
			preferenceView.setText("男生偏好");
			rootView.setBackgroundResource(R.drawable.topbg_red);
		}else if(bookStoreActivity.application.gender == 1) {
			preferenceView.setText("女生偏好");
			rootView.setBackgroundResource(R.drawable.topbg_girl);
		}
		
		genderButton.setClickable(true);

        filterButton.setOnClickListener(toolbarClickListener);
        searchButton.setOnClickListener(toolbarClickListener);
        menuButton.setOnClickListener(toolbarClickListener);
        backButton.setOnClickListener(toolbarClickListener);
        genderButton.setOnClickListener(toolbarClickListener);
	}
	
	/**
	 * 设置标题栏文字
	 * @param text
	 */
	public final void setTitleText(String text) {
		backButton.setVisibility(View.VISIBLE);
		preferenceView.setVisibility(View.GONE);
		// Puts the bar into sub-page mode: the back button shows and the gender switch stops
		// responding, although its listener stays attached.
		genderButton.setClickable(false);
		titleText.setText(text);
	}
	
	public final void showPreferencePopup(View view) {
		View view1 = inflater.inflate(R.layout.bookstore_preference_layout, null);
		LinearLayout readHistory = (LinearLayout)view1.findViewById(R.id.read_history);
		LinearLayout gotoCharge = (LinearLayout)view1.findViewById(R.id.goto_charge);
		ImageView preferenceChoose1 = (ImageView)view1.findViewById(R.id.preference_choose1);
		ImageView preferenceChoose2 = (ImageView)view1.findViewById(R.id.preference_choose2);
		
		// Marks the current choice: gender 0 shows the first check image, 1 the second.
		if(bookStoreActivity.application.gender == 0){
			preferenceChoose2.setVisibility(View.INVISIBLE);
			preferenceChoose1.setVisibility(View.VISIBLE);
		}
		else if(bookStoreActivity.application.gender == 1){
			preferenceChoose1.setVisibility(View.INVISIBLE);
			preferenceChoose2.setVisibility(View.VISIBLE);
		}
		
		readHistory.setOnClickListener(new TitleClickListener2(this));
		gotoCharge.setOnClickListener(new TitleClickListener(this));

		// A new popup replaces the field on every call, so an earlier popup that is still open can
		// no longer be closed through dismissPopup.
		popupWindow = new PopupWindow(view1);
		popupWindow.setWidth(bookStoreActivity.dpToPx(150.0F));
		popupWindow.setHeight(bookStoreActivity.dpToPx(100.0F));
		popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); 
        popupWindow.setOutsideTouchable(true); 
        popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
        // A non-null background lets the outside-touch setting above close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] position = new int[2];
        // Takes window coordinates of the passed view, not the anchor's; the anchor only supplies
        // the window to attach to.
        view.getLocationInWindow(position);
        try{
        	// Example: if the view sits at (20, 100) and dpToPx(40) gives 80, the popup's top-left
        	// corner goes to (20, 180), just below the bar. Any exception here is swallowed, and
        	// the popup then stays unshown.
        	popupWindow.showAtLocation(boyOrGirlAnchor, Gravity.LEFT | Gravity.TOP, position[0], position[1] + bookStoreActivity.dpToPx(40.0F));
        	popupWindow.update();
        }catch(Exception ex){
        	
        }
	}
	
	public final void showMenuPopup(View view) {
		View view1 = inflater.inflate(R.layout.bookstore_menu_layout, null);
		
		TextView readHistory = (TextView)view1.findViewById(R.id.read_history);
		TextView gotoCharge = (TextView)view1.findViewById(R.id.goto_charge);
		
		readHistory.setOnClickListener(menuItemClickListener);
		gotoCharge.setOnClickListener(menuItemClickListener);

		popupWindow = new PopupWindow(view1);
		popupWindow.setWidth(bookStoreActivity.dpToPx(120.0F));
		popupWindow.setHeight(bookStoreActivity.dpToPx(100.0F));
		popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); 
        popupWindow.setOutsideTouchable(true); 
        popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] position = new int[2];
        view.getLocationInWindow(position);
        try{
        	// Shifted left by 50dp and down by 30dp, so a 120dp-wide popup lines up under a button
        	// near the right edge.
        	popupWindow.showAtLocation(menuButton, Gravity.LEFT | Gravity.TOP, position[0] - bookStoreActivity.dpToPx(50.0F), position[1] + bookStoreActivity.dpToPx(30.0F));
        	popupWindow.update();
        }catch(Exception ex){
        	
        }
	}
	
	public final void dismissPopup() {
		// Does nothing before the first popup has been shown.
		if (popupWindow != null)
			popupWindow.dismiss();
	}
}
