/*
 * Screen body for the book filter activity, holding a summary bar of the chosen filters, an ad
 * view and a container for the result list. The constructor inflates the layout and seeds the
 * filter fields from the launching intent. showPopup opens a full-screen popup built from a
 * FilterView2 given this view, and dismissPopup closes it and calls applyFilter if that popup
 * reports itself dirty. applyFilter builds a query string and a summary from one of two field
 * sets, chosen by the activity's isYuncheng flag, then replaces the result list with a fresh
 * BookStore_BookList for that query and reloads the ads.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;

public final class FilterView extends LinearLayout
{
	  LayoutInflater inflater;
	  RelativeLayout rootView;
	  AdView adView = null;
	  
	  LinearLayout bookListContainer;
	  TextView selectedText;
	  ImageView extendIcon;
	  public LinearLayout topBar;
	  FilterActivity activity;
	  public PopupWindow popupWindow;
	  public FilterView2 filterPopupView;
	  public boolean filterApplied = false;

	  String channelNameExtra;
	  int channelNumber;

	  /**
	   * Values sent as query parameters by applyFilter when isYuncheng is 0, each paired with a
	   * display name used in the summary; until something replaces them, these defaults go into
	   * the request unchanged.
	   */
	  public String channelId = "-1";
	  public String sizeId = "-1";
	  public String actionFilter = "-1";
	  public String orderFilter = "6";
	  public String updateFilter = "-1";
	  public String vipSignFilter = "-1a-1a-1";
	  public String channelDisplayName = "";
	  public String sizeDisplayName = "";
	  public String actionDisplayName = "";
	  public String orderDisplayName = "";
	  public String updateDisplayName = "";
	  public String vipSignDisplayName = "";
	  /**
	   * Fields used instead of the ones above when isYuncheng is nonzero; cdyChannelName and
	   * channelTitle are not read by applyFilter.
	   */
	  public String cdyChannelName = "";
	  public String cdyStatus = "-1";
	  public String cdyOrderType = "0";
	  public String cdyFtype = "-1";
	  public String cdyRange = "-1";
	  public String channelTitle = "";
	  public String cdyFilterName = "";
	  public String cdyItemName = "";
	  public String cdyExtraName = "";
	  public String cdyPlaceholder = "";
	  
	  /**
	   * Shared with FilterTopClickListener; it starts true to match the single-line summary set in
	   * the constructor.
	   */
	  boolean collapsed = true;

	  Rect visibleRect = new Rect();
	  int anchorOffset = 0;
	  
	  public FilterView(Context ctx) {

	    super(ctx);
	    
	    // The context must be a FilterActivity, or this cast throws a ClassCastException.
	    activity = (FilterActivity)ctx;

	    inflater = LayoutInflater.from(activity);
	    
	    rootView = (RelativeLayout)inflater.inflate(R.layout.filter_view, null);
	    
	    LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    this.addView(rootView, rootLayoutParams);

	    // The inflated layout must contain an AdView with this id, or the call below throws a
	    // NullPointerException.
	    adView = (AdView) rootView.findViewById(R.id.bookstore_category_ad);
	    adView.setPositionMark("category");

	    bookListContainer = (LinearLayout) rootView.findViewById(R.id.bookstore_container);
	    selectedText = (TextView) rootView.findViewById(R.id.filter_view_selected_txt);
	    extendIcon = (ImageView) rootView.findViewById(R.id.filter_view_selected_extend_icon);
	    topBar = (LinearLayout) rootView.findViewById(R.id.bookstore_category_top);

	    // Field initializers run before the constructor body, so topClickListener is already set
	    // here even though it is declared after the constructor.
	    topBar.setOnClickListener(topClickListener);
	    
	    selectedText.setMaxLines(1);
	    selectedText.setPadding(activity.dpToPx(10f),activity.dpToPx(10f),activity.dpToPx(10f),activity.dpToPx(10f));

	    Intent intent = ((Activity)ctx).getIntent();
	    // A preset applies only when the intent carries a "value" extra; without it every filter
	    // keeps its default.
	    if((intent != null) && (intent.hasExtra("value"))) {
	    	
	      // Both channel extras are needed; the numeric id is stored as text, so 21 becomes "21".
	      // A later type-0 preset overwrites channelId and channelDisplayName.
	      if((intent.hasExtra("channelName")) && (intent.hasExtra("channelId"))) {
	    	channelNameExtra = intent.getStringExtra("channelName");
	    	channelTitle = channelNameExtra;
	        channelNumber = intent.getIntExtra("channelId", 0);
	        channelId = channelNumber + "";
	        channelDisplayName = channelNameExtra;
	      }

	      FilterArguments arguments = new FilterArguments(this, (byte) 0);
	      arguments.value = intent.getStringExtra("value");
	      arguments.name = intent.getStringExtra("name");
	      // A missing "type" extra reads as 0 and so is treated as a channel preset; codes outside
	      // 0 to 5 change nothing.
	      arguments.type = intent.getIntExtra("type", 0);

	      if(arguments.type == 0) {
	        channelId = arguments.value;
	        channelDisplayName = arguments.name;
	      } else if(arguments.type == 1){
	        sizeId = arguments.value;
	        sizeDisplayName = arguments.name;
	      }else if(arguments.type == 2){
	        actionFilter = arguments.value;
	        actionDisplayName = arguments.name;
	      }else if(arguments.type == 3){
	        orderFilter = arguments.value;
	        orderDisplayName = arguments.name;
	      }else if(arguments.type == 4){
	        updateFilter = arguments.value;
	        updateDisplayName = arguments.name;
	      }else if(arguments.type == 5){
	        vipSignFilter = arguments.value;
	        vipSignDisplayName = arguments.name;
	      }
	    }
	  }

	  private OnClickListener topClickListener = new FilterTopClickListener(this);

	  public void applyFilter()
	  {
	    filterApplied = true;
	    String url = "";
	    
	    StringBuffer buffer = new StringBuffer();
	    StringBuffer displaybuffer = new StringBuffer();
	    
	    StringBuffer cdybuffer = new StringBuffer();
	    StringBuffer cdydisplaybuffer = new StringBuffer();
	    
	    // An isYuncheng of 0 selects the first field set; any other value selects the cdy fields
	    // along with the activity's own channelId and channelName.
	    if (activity.isYuncheng == 0) {
	    	buffer.append("channel=" + channelId);
	    	buffer.append("&size=" + sizeId);
	    	buffer.append("&action=" + actionFilter);
	        buffer.append("&order=" + orderFilter);
	        buffer.append("&update=" + updateFilter);
	        buffer.append("&vipBoutiqueSignstatus=" + vipSignFilter);
	        buffer.append("&p=all");

	        // The summary joins six names in the order order, channel, size, action, update and
	        // vipSign with single spaces, so selecting only a channel named X gives " X    ".
	        displaybuffer.append(orderDisplayName);
	        displaybuffer.append(" ");
	        displaybuffer.append(channelDisplayName);
	        displaybuffer.append(" ");
	        displaybuffer.append(sizeDisplayName);
	        displaybuffer.append(" ");
	        displaybuffer.append(actionDisplayName);
	        displaybuffer.append(" ");
	        displaybuffer.append(updateDisplayName);
	        displaybuffer.append(" ");
	        displaybuffer.append(vipSignDisplayName);
	    }else{
	    	cdybuffer.append("cateId=" + activity.channelId);
	    	cdybuffer.append("&status=" + cdyStatus);
	    	cdybuffer.append("&orderType=" + cdyOrderType);
	    	cdybuffer.append("&ftype=" + cdyFtype);
	    	cdybuffer.append("&range=" + cdyRange);
	    	cdybuffer.append("&p=all");

	    	cdydisplaybuffer.append(activity.channelName);
	    	cdydisplaybuffer.append(" ");
	    	cdydisplaybuffer.append(cdyFilterName);
	    	cdydisplaybuffer.append(" ");
	    	cdydisplaybuffer.append(cdyItemName);
	    	cdydisplaybuffer.append(" ");
	    	cdydisplaybuffer.append(cdyExtraName);
	    	cdydisplaybuffer.append(" ");
	    	cdydisplaybuffer.append(cdyPlaceholder);
	    }
	    		
	    // hide the top bar when nothing is selected
	    if (activity.isYuncheng == 0) {
	    	// Trimming makes the five separator spaces alone count as empty, which hides the bar
	    	// when no name is set.
	    	if (displaybuffer.toString().trim().equals("")) {
	    		topBar.setVisibility(View.GONE);
	    	} else {
	    		topBar.setVisibility(View.VISIBLE);
	    	}
	    } else {
	    	if (cdydisplaybuffer.toString().trim().equals("")) {
	    		topBar.setVisibility(View.GONE);
	    	} else {
	    		topBar.setVisibility(View.VISIBLE);
	    	}
	    }	    
	    
	    
	    if (activity.isYuncheng == 0) {
	    	selectedText.setText(Html.fromHtml("已选中："  + "<font color='grey'>" + displaybuffer.toString() + "</font>"));
	    } else {
	    	selectedText.setText(Html.fromHtml("已选中："  + "<font color='grey'>" + cdydisplaybuffer.toString() + "</font>"));
	    }
	    
	    if (activity.isYuncheng == 0) {
	    	url = "http://4.if.jaltelio.com/BookStoreAPI/GetBookStore.ashx?" + buffer.toString();
	    } else {
	    	url = "http://4.if.jaltelio.com/BookStoreAPI/GetCdyBookStore.ashx?" + cdybuffer.toString();
	    }
	    // Clearing the container keeps only one result list; every apply builds a new list rather
	    // than reusing the old one.
	    bookListContainer.removeAllViews();
	    BookStore_BookList listView = new BookStore_BookList(activity);
	    bookListContainer.addView(listView);
	    listView.setUrl(url, "PageIndex");
	    listView.setTrackInfo("searchfilterresult","searchfilterresult");
	    // loadOnAttach is cleared and refresh is called, so loading starts from this explicit
	    // call.
	    listView.loadOnAttach = false;
	    listView.refresh();

	    adView.loadAds();

	    // The tracked label is the summary text as shown, including its prefix.
	    activity.trackCmfu("FilterResult", "", "", selectedText.getText().toString(), "", activity.application.cmfuPageId);
	  }

	  public void showPopup()
	  {
	    // Skipping a finishing activity avoids attaching a window to an activity that is going
	    // away.
	    if(!activity.isFinishing()) {
	      // The popup content is built once and reused, keeping its state across openings, while a
	      // new PopupWindow wraps it on each call.
	      if (filterPopupView == null) {
	        filterPopupView = new FilterView2(activity, this);
	      }

	      popupWindow = new PopupWindow(filterPopupView);
	      popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
	      popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
	      popupWindow.setFocusable(true);
	      // A non-null background lets the focusable popup react to the back key and be dismissed
	      // on older Android releases.
	      popupWindow.setBackgroundDrawable(new BitmapDrawable());
	      popupWindow.setOutsideTouchable(false);

	      popupWindow.setTouchInterceptor(new FilterPopupTouchListener(this));

	      popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
	      try
	      {
	        // The popup is placed at the top of this view's window; any failure, such as a window
	        // token not yet available, is logged and the popup stays hidden.
	        popupWindow.showAtLocation(this, Gravity.TOP, 0, 0);
	        popupWindow.update();
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
	  }

	  public void show()
	  {
	    // show and refresh both just open a new popup.
	    showPopup();
	  }

	  public void hide()
	  {
	    dismissPopup();
	  }

	  public void refresh()
	  {
	    showPopup();
	  }

	  public void dismissPopup()
	  {
	    // Nothing happens unless the popup is showing, and the filter is reapplied only when the
	    // popup content reports dirty.
	    if ((popupWindow != null) && (popupWindow.isShowing()))
	    {
	      DialogUtil.dismissPopup(popupWindow);
	      if (filterPopupView.dirty)
	        applyFilter();
	    }
	  }
}
