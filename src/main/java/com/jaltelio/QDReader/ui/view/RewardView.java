/*
 * Shows the reward panel: a list whose header holds coin-amount options, the user's name and
 * balance, an amount field and two share toggles. The constructor builds the views, wires one
 * click listener to every option and button, and sets each toggle from stored tokens before
 * binding the list. onStateChanged starts a background fetch of the log for a book while none is
 * held. RewardMessageHandler, created as handler, stores the returned array in rewardList and
 * calls callRefreshList to rebind. sinaSelected and qqSelected hold 1 or 0 and are read and reset
 * through the static accessors.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardView extends ShareLoginLayout
{
    /**
     * The no-argument Handler base binds to the looper of the thread that constructs this view, so
     * its updates run there.
     */
    Handler handler = new RewardMessageHandler(this);
    VoteLogLoader jsonFetcher;
    /**
     * Stays null until a reply with Result 0 arrives. While it is null, every onStateChanged call
     * starts a new fetch.
     */
    JSONArray rewardList;
    ListView rewardListView;
    String url;
    private TextView sinaButton;
    private TextView qqButton;
    /**
     * Holds 1 while the Sina toggle shows its bright icon and 0 otherwise. The constructor and
     * selectSina keep it in step with the button tag.
     */
    private int sinaSelected;
    private int qqSelected;

    RelativeLayout contentLayout;
    View headerView;
    LinearLayout rewardLayout1;
    LinearLayout rewardLayout2;
    LinearLayout rewardLayout3;
    LinearLayout rewardLayout4;
    LinearLayout rewardLayout5;
    RelativeLayout rewardLayout6;
    RelativeLayout rewardLayout7;
    RelativeLayout rewardLayout8;
    ImageView tierImage1;
    ImageView tierImage2; 
    ImageView tierImage3;
    ImageView tierImage4;
    ImageView tierImage5;
    ImageView tierImage6;
    ImageView tierImage7;
    ImageView tierImage8;
    EditText amountEdit;
    TextView submitButton;
    TextView editButton;
    TextView userName;
    TextView userBalance;
    BaseApplication app;
    VoteHistoryAdapter adapter;
    JSONObject daShang;
    int amountLimit = 10000;

    // Package-level accessors for the private share state.
    static TextView getSinaButton(RewardView view) {
        return view.sinaButton;
    }

    static TextView getQqButton(RewardView view) {
        return view.qqButton;
    }

    static void resetSinaSelected(RewardView view) {
        view.sinaSelected = 0;
    }

    static int getSinaSelected(RewardView view) {
        return view.sinaSelected;
    }

    static void resetQqSelected(RewardView view) {
        view.qqSelected = 0;
    }

    static int getQqSelected(RewardView view) {
        return view.qqSelected;
    }

    public RewardView(Context context, ItemDataSource itemDataSource)
    {
        super(context, itemDataSource);
        this.contentLayout = ((RelativeLayout)inflater.inflate(R.layout.interaction_ds, null));
        InputMethodManager localInputMethodManager = (InputMethodManager)context.getSystemService("input_method");
        this.app = ((BaseApplication)this.activity.getApplication());
        this.addView(this.contentLayout, this.layoutParams);
        // The header is inflated apart from contentLayout, so its widgets must be looked up
        // through headerView.
        this.headerView = ((LinearLayout)inflater.inflate(R.layout.interaction_ds_header, null));
        this.submitButton = ((TextView)this.contentLayout.findViewById(R.id.ds_submit_btn));
        this.rewardListView = (ListView)this.contentLayout.findViewById(R.id.dashang_list);
        // The header is added before refreshList first sets an adapter at the end of the
        // constructor. Older ListView versions reject addHeaderView after setAdapter.
        this.rewardListView.addHeaderView(this.headerView);
        this.rewardLayout1 = ((LinearLayout)this.headerView.findViewById(R.id.ds_layout1));
        this.rewardLayout2 = ((LinearLayout)this.headerView.findViewById(R.id.ds_layout2));
        this.rewardLayout3 = ((LinearLayout)this.headerView.findViewById(R.id.ds_layout3));
        this.rewardLayout4 = ((LinearLayout)this.headerView.findViewById(R.id.ds_layout4));
        this.rewardLayout5 = ((LinearLayout)this.headerView.findViewById(R.id.ds_layout5));
        this.rewardLayout6 = ((RelativeLayout)this.headerView.findViewById(R.id.ds_layout6));
        this.rewardLayout7 = ((RelativeLayout)this.headerView.findViewById(R.id.ds_layout7));
        this.rewardLayout8 = ((RelativeLayout)this.headerView.findViewById(R.id.ds_layout8));
        this.userName = ((TextView)this.headerView.findViewById(R.id.ds_user_name));
        this.userBalance = ((TextView)this.headerView.findViewById(R.id.ds_user_balance));
        this.editButton = ((TextView)this.headerView.findViewById(R.id.yp_edit));
        this.amountEdit = ((EditText)this.headerView.findViewById(R.id.yp_edittext));
        this.tierImage1 = ((ImageView)this.headerView.findViewById(R.id.image1));
        this.tierImage2 = ((ImageView)this.headerView.findViewById(R.id.image2));
        this.tierImage3 = ((ImageView)this.headerView.findViewById(R.id.image3));
        this.tierImage4 = ((ImageView)this.headerView.findViewById(R.id.image4));
        this.tierImage5 = ((ImageView)this.headerView.findViewById(R.id.image5));
        this.tierImage6 = ((ImageView)this.headerView.findViewById(R.id.image6));
        this.tierImage7 = ((ImageView)this.headerView.findViewById(R.id.image7));
        this.tierImage8 = ((ImageView)this.headerView.findViewById(R.id.image8));
        // Option six starts disabled. Setting its click listener below does not re-enable it, so
        // taps on it are not delivered.
        this.rewardLayout6.setEnabled(false);
       

        // One listener serves all eight options plus the edit and submit buttons. It also gets the
        // input method manager taken from the system service above.
        CoinOptionClickListener listener = new CoinOptionClickListener(this, localInputMethodManager);

        this.rewardLayout1.setOnClickListener(listener);
        this.rewardLayout2.setOnClickListener(listener);
        this.rewardLayout3.setOnClickListener(listener);
        this.rewardLayout4.setOnClickListener(listener);
        this.rewardLayout5.setOnClickListener(listener);
        this.rewardLayout6.setOnClickListener(listener);
        this.rewardLayout7.setOnClickListener(listener);
        this.rewardLayout8.setOnClickListener(listener);
        this.editButton.setOnClickListener(listener);
        this.submitButton.setOnClickListener(listener);
        sinaButton = (TextView)findViewById(R.id.sina);
		String sinaAccessToken=null;
		long sinaAccesssTokenExpireTime=0;	
		// Tokens are read only when fileInfo exists and its bookId is positive. Otherwise they
		// stay null and 0, which leads to the dark icon below.
		if(loginManager.fileInfo!=null&&loginManager.fileInfo.bookId>0){
			ItemSummary sinaToken=activity.getDataStore().getUserTokens(loginManager.fileInfo.bookId);
			sinaAccessToken=sinaToken.sinaToken;
			sinaAccesssTokenExpireTime=sinaToken.sinaOverdueTime;
		}
		
		String qqAccessToken=null;
		long qqAccessTokenExpireTime=0;
		if(tencentWeibo.fileInfo!=null && tencentWeibo.fileInfo.bookId>0){
			ItemSummary qqTokenInfo=activity.getDataStore().getUserTokens(tencentWeibo.fileInfo.bookId);
			qqAccessToken=qqTokenInfo.tencentToken;
			qqAccessTokenExpireTime=qqTokenInfo.tencentOverdueTime;
		}
		
		// A toggle is lit only for a non-empty token whose expiry, in epoch milliseconds, is still
		// ahead. For example, a token with expiry 1000 shows dark because currentTimeMillis is far
		// larger.
		if((sinaAccessToken!=null)&&(!"".equals(sinaAccessToken))&&(sinaAccesssTokenExpireTime>System.currentTimeMillis())){
			// The tag records which drawable is showing, so the toggle state can be read back from
			// the button itself.
			sinaButton.setTag(R.drawable.sina_small_icon_bright);
			sinaButton.setBackgroundResource(R.drawable.sina_small_icon_bright);
			sinaSelected = 1;
		}else{
			sinaButton.setTag(R.drawable.sina_small_icon_dark);
			sinaButton.setBackgroundResource(R.drawable.sina_small_icon_dark);
			sinaSelected = 0;
		}
		
		qqButton=(TextView)findViewById(R.id.qq);
		if((qqAccessToken!=null)&&!("".equals(qqAccessToken))&&(qqAccessTokenExpireTime>System.currentTimeMillis())){
			qqButton.setTag(R.drawable.tencent_small_icon_bright);
			qqButton.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			qqSelected = 1;
		}else{
			qqButton.setTag(R.drawable.tencent_small_icon_dark);
			qqButton.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			qqSelected = 0;
		}
		sinaButton.setOnClickListener(new SinaShareClickListener(this));
		qqButton.setOnClickListener(new TencentShareClickListener(this));
        // Binds the adapter while rewardList is still null. The list is rebound once a reply
        // stores data.
        refreshList();
    }
	
	public final void selectSina() {
		sinaButton.setTag(R.drawable.sina_small_icon_bright);
		sinaButton.setBackgroundResource(R.drawable.sina_small_icon_bright);
		sinaSelected = 1;
	}
	
	
	public final void selectQq() {
		qqButton.setTag(R.drawable.tencent_small_icon_bright);
		qqButton.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		qqSelected = 1;
	}
	
	/**
	 * The balance comes from the DaShang object of the book data and is wrapped in a red font tag
	 * for Html.fromHtml. A missing DaShang or balance throws before any setText, leaving both the
	 * name and the balance unchanged.
	 */
	public final void loadUserInfo(){
		try {
			daShang = dataSource.getBookData().getJSONObject("DaShang");
			Spanned ds = Html.fromHtml("<font color='red'>"+daShang.getInt("balance")+"</font> \u8d77\u70b9\u5e01");
			userBalance.setText(ds);
			userName.setText(dataSource.getBookData().optString("NickName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

  /**
   * Static entry point so RewardMessageHandler can trigger the private refreshList.
   */
  static void callRefreshList(RewardView view)
  {
    view.refreshList();
  }
  
  /**
   * Creates the adapter only once and reuses it. Setting it again and notifying makes the list
   * redraw.
   */
  private void refreshList()
  {
    if (this.adapter == null)
      this.adapter = new VoteHistoryAdapter(this);
    this.rewardListView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }

@Override
public final void onLoginSuccess() {
	this.selectSina();
}

@Override
public final void onAuthFinished(boolean success) {
	// A failed authorization leaves the Tencent toggle as it was.
	if(success)
		this.selectQq();
}

@Override
public final void onStateChanged(int bid) {
    // Once rewardList holds data, later state changes do not refetch. The loader is likewise built
    // only once and reused.
    if (this.rewardList == null)
    {
      if (this.jsonFetcher == null)
        this.jsonFetcher = new VoteLogLoader(activity);
      // bid is appended as is. For example, bid 42 ends the URL with bookId=42&action=ds.
      this.url = ("http://api.bookstore.example/BookStoreAPI/GetVoteLog.ashx?bookId=" + bid + "&action=ds");
      Log.e("url", new StringBuilder(String.valueOf(this.url)).toString());
      // The fetch goes through the activity's background runner, so this method returns before any
      // data arrives.
      this.activity.runInBackground(new JsonFetchTask(this));
    }
    
    }
}
