/*
 * Builds the comment board for one book: an inflated layout with a pull-to-refresh comment list, a
 * text box with a 60-face emoji grid, and two share-account toggles whose lit or dark icons
 * reflect stored tokens. Network work runs through activity.runInBackground, using runnables that
 * receive this view. Comments, pageIndex, commentList and the adapter are the shared state those
 * runnables and the handler work on. The constructor must finish wiring the views before loadData
 * runs. loadData fetches only while comments is null, and refreshData advances pageIndex for
 * further pages. Sign-in results for the two accounts come back through the activity-result
 * methods.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.jaltelio.QDReader.tencentweibo.TencentWeiboHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader.SinaShareHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookForumView extends LinearLayout implements TextWatcher, AdapterView.OnItemClickListener
{
	BaseActivity activity;
	BaseActivity baseActivity;
	VoteLogLoader forumApi;
	TextView sinaButton;
	TextView tencentButton;
	HashSet votedIds = new HashSet();
	private TextView sinaView;
	private TextView tencentView;
	
	LayoutInflater inflater;
	int bookId;
	SinaShareHelper shareHelper;
	TencentWeiboHelper tencentHelper;
	private com.weibo.sdk.android.Weibo sinaWeibo;
	/**
	 * Holds 1 while the account has a live token or has just signed in, and 0 otherwise; it is set
	 * in the constructor and setSinaLoggedIn and reset through clearSinaLoggedIn. tencentLoggedIn
	 * follows the same rule.
	 */
	private int sinaLoggedIn; 
	private int tencentLoggedIn;
	com.weibo.sdk.android.sso.SsoHandler sinaShare;
	private int screenHeight;
	LinearLayout loadingLayout;
	PullToRefreshListView forumList;
	
	EditText inputEdit;
	Button submitButton;
	private ImageView faceButton = null;
	
	private GridView emojiGridView;
	private ArrayList emojiList;
	private SimpleAdapter emojiAdapter;
	private InputMethodManager inputMethodManager;
	private int panelHeight;
	
	/**
	 * Stays null until a load stores data here; loadData uses null as the sign that nothing has
	 * been fetched yet.
	 */
	JSONArray comments;
	boolean noImage;
	ImageLoader avatarLoader;
	
	Handler handler = new CommentHandler(this);
	/**
	 * Created at field initialisation with this view; formatBody passes it to Html.fromHtml to
	 * resolve face numbers into images.
	 */
	Html.ImageGetter imageGetter = new FaceImageGetter(this);
	private ImageLoader imageLoader;
	SimpleDateFormat dateFormat;
	
	/**
	 * Starts at 1 in the constructor, and refreshData raises it by one per call.
	 */
	int pageIndex;
	ForumCommentAdapter commentAdapter;
	LinearLayout footerLayout;
	TextView footerName;
	ArrayList commentList;
	
	/**
	 * These static accessors give code elsewhere in the package access to private fields of a
	 * given view instance.
	 */
	static GridView getFacePanel(BookForumView forum)
	{
		return forum.emojiGridView;
	}
	
	public BookForumView(Context paramContext, int paramInt)
	{
		super(paramContext);
		// The context must be a BaseActivity; any other Context makes this cast throw
		// ClassCastException.
		activity=(BaseActivity)paramContext;
		baseActivity=activity;
		forumApi=new VoteLogLoader(activity);
		imageLoader=new ImageLoader(activity);
		imageLoader.placeholderId=R.drawable.user_default;
		bookId=paramInt;
		shareHelper=new SinaShareHelper(activity);
		shareHelper.setLoginCallback(new ForumSinaLoginCallback(this));
		tencentHelper=new TencentWeiboHelper(activity);
		LayoutInflater localLayoutInflater=LayoutInflater.from(activity);
		inflater=localLayoutInflater;
		LinearLayout localLinearLayout=(LinearLayout)localLayoutInflater.inflate(R.layout.showbook_forum, null);
		// The inflated layout is added before the later this.findViewById calls (sina, qq, faceBt,
		// emoji grid), which can only reach its children once it is attached; -1 is MATCH_PARENT
		// in both directions.
		addView(localLinearLayout, new LinearLayout.LayoutParams(-1,-1));
		
		sinaWeibo = com.weibo.sdk.android.Weibo.getInstance("YOUR_SINA_APP_KEY",
				"http://c.example");
		
		loadingLayout = (LinearLayout) localLinearLayout.findViewById(R.id.bookstore_loading);
		forumList = (PullToRefreshListView) localLinearLayout.findViewById(R.id.showbook_forum_list);
		inputEdit = (EditText) localLinearLayout.findViewById(R.id.showbook_forum_edittext);
		submitButton = (Button) localLinearLayout.findViewById(R.id.showbook_forum_submit);
		
		long l = 0;
		long sinaExpire = 0;
		String sinaToken = null;
		String tencentToken=null;
		// 新浪微博
		sinaView = (TextView)findViewById(R.id.sina);
		// Tokens are read only when fileInfo exists with a positive bookId; otherwise the token
		// stays null and the expiry stays 0.
		if((shareHelper.fileInfo != null) && (shareHelper.fileInfo.bookId>0))
		{
			ItemSummary item = activity.getDataStore().getUserTokens(shareHelper.fileInfo.bookId);
			sinaToken = item.sinaToken;
			sinaExpire = item.sinaOverdueTime;
		}
		// 腾讯微博
		if((tencentHelper.fileInfo != null) && (tencentHelper.fileInfo.bookId>0))
		{
			ItemSummary item = activity.getDataStore().getUserTokens(tencentHelper.fileInfo.bookId);
			tencentToken = item.tencentToken;
			l = item.tencentOverdueTime;
		}
		// The icon is lit only for a non-empty token whose expiry is later than now. For example,
		// an expiry left at 0 by a skipped lookup always fails, so the icon is dark and the flag
		// is 0. The tag mirrors the drawable id being shown.
		if((sinaToken != null) && !"".equals(sinaToken) && sinaExpire > System.currentTimeMillis()){
			sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_bright));
			sinaView.setBackgroundResource(R.drawable.sina_small_icon_bright);
			sinaLoggedIn = 1;
		}else{
			sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
			sinaView.setBackgroundResource(R.drawable.sina_small_icon_dark);
			sinaLoggedIn=0;
		}
		
		tencentView=(TextView)findViewById(R.id.qq);
		if((tencentToken != null) && !"".equals(tencentToken) && l>System.currentTimeMillis()){
			tencentView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_bright));
			tencentView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			tencentLoggedIn = 1;
		}else{
			tencentView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
			tencentView.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			tencentLoggedIn=0;
		}
		
		sinaButton=sinaView;
		tencentButton=tencentView;
		sinaView.setOnClickListener(new SinaShareClickListener3(this));
		tencentView.setOnClickListener(new TencentShareClickListener3(this));
		
		// screenHeight must be set before setupEmojiGrid, which sizes the face panel from it.
		screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		faceButton = (ImageView)findViewById(R.id.faceBt); 
		faceButton.setTag(Integer.valueOf(R.drawable.biaoqing));
		submitButton.setOnClickListener(new ForumPanelClickListener(this));
		
		InputMethodManager inputManager=(InputMethodManager)paramContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		findViewById(R.id.showbook_forum_layout1_button1).setOnClickListener(new InputOpenClickListener(this,inputManager));
		findViewById(R.id.showbook_forum_layout1_button2).setOnClickListener(new ForumInputOpener(this,inputManager));
		
		inputEdit.setOnClickListener(new ForumPanelCloser(this));
		// The grid setup also attaches touch and text listeners to inputEdit, so inputEdit has to
		// be found first.
		setupEmojiGrid();
		faceButton.setOnClickListener(new EmoticonToggleListener(this));

		// kk gives hours in the range 1 to 24.
		dateFormat=new SimpleDateFormat("yyyy-MM-dd kk:mm");
		TextView localTextView = (TextView) this.loadingLayout.findViewById(R.id.current_action);
		localTextView.setText(localTextView.getText() + "\n"+activity.getRandomMingju());
		// 0 is VISIBLE and 8 is GONE: the loading panel shows and the list stays hidden until data
		// arrives.
		this.loadingLayout.setVisibility(0);
		this.forumList.setVisibility(8);
		
		avatarLoader=new ImageLoader(activity);
		pageIndex=1;
		
		// The footer is added before any adapter is set, which ListView requires on older platform
		// versions; refreshAdapter sets the adapter later, so this order holds.
		footerLayout = (LinearLayout)inflater.inflate(R.layout.bookstore_booklist_footer, null);
		forumList.addFooterView(footerLayout);
		ForumLoadClickListener footerListener=new ForumLoadClickListener(this);
		footerLayout.setOnClickListener(footerListener);
		footerName = (TextView)footerLayout.findViewById(R.id.bookstore_booklist_footer_name);
		commentList = new ArrayList();
		forumList.setOnItemClickListener(new CommentItemClickListener(this));
		forumList.setOnRefreshListener(new LoadMoreListener(this));
	}
	
	static InputMethodManager getInputMethodManager(BookForumView forum)
	{
		return forum.inputMethodManager;
	}
	
	static void setInputMethodManager(BookForumView forum, InputMethodManager manager)
	{
		forum.inputMethodManager = manager;
	}
	
	static TextView getSinaView(BookForumView forum)
	{
		return forum.sinaView;
	}
	
	static TextView getTencentView(BookForumView forum)
	{
		return forum.tencentView;
	}
	
	static ImageView getEmoticonButton(BookForumView forum)
	{
		return forum.faceButton;
	}
	
	static void clearSinaLoggedIn(BookForumView forum)
	{
		forum.sinaLoggedIn = 0;
	}
	
	static int getSinaLoggedIn(BookForumView forum)
	{
		return forum.sinaLoggedIn;
	}
	
	static void clearTencentLoggedIn(BookForumView forum)
	{
		forum.tencentLoggedIn = 0;
	}
	
	static int getTencentLoggedIn(BookForumView forum)
	{
		return forum.tencentLoggedIn;
	}
	
	static ImageLoader getImageLoader(BookForumView forum)
	{
		return forum.imageLoader;
	}
	
	public final void loadData()
	{
		// The setting is stored as a string. The value "1", in any case, turns images off; any
		// other value, including the default "0", leaves them on. It is re-read on every call.
		if((DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingBookStoreNoImage", "0")).equalsIgnoreCase("1"))
		{
			this.noImage=true;
		}else{
			this.noImage=false;
		}
		// Once comments is non-null, later calls only refresh the noImage flag and do not fetch
		// again.
		if (this.comments == null)
		{
			this.activity.runInBackground(new LoadDataRunnable(this));
		}
	}
	
	public final void load()
	{
		loadData();
	}

	public final void refreshData()
	{
		// The page number is advanced before the background task starts, so from the initial 1 the
		// first refresh makes it 2.
		pageIndex=(1+pageIndex);
		activity.runInBackground(new RefreshDataRunnable(this));
	}

	public final void refreshAdapter()
	{
		// The adapter is created and attached on the first call only; later calls just notify it
		// of changes.
		if (commentAdapter==null){
			commentAdapter=new ForumCommentAdapter(this,(byte)0);
			forumList.setAdapter(commentAdapter);
		}
		commentAdapter.notifyDataSetChanged();
	}
	
	
	// Turns [fn=N] face tags into <img> tags that imageGetter resolves
	static Spanned formatBody(BookForumView paramc,String paramString)
	{
		// For example, "hi[fn=12]" becomes "hi<img src='12' />", and imageGetter receives the
		// source "12"; text without tags is only HTML-parsed.
		return Html.fromHtml(paramString.replaceAll("\\[fn=(\\d+)\\]", "<img src='$1' />"), paramc.imageGetter, null);
	}
	
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		boolean i;
		// Key code 4 is BACK. While the emoji grid is visible, BACK hides the keyboard (flag 2,
		// HIDE_NOT_ALWAYS) and the grid, then consumes the event; otherwise default handling
		// applies.
		if ((paramInt == 4) && (this.emojiGridView.getVisibility() == 0))
		{
			this.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
			this.emojiGridView.setVisibility(8);
			i = true;
		}else{
			i=super.onKeyDown(paramInt, paramKeyEvent);
		}
		return i;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The modulo keeps the index inside faceIds even when position goes past its length.
		Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), ((Integer)FaceResources.faceIds[(position % FaceResources.faceIds.length)]).intValue());
		ImageSpan localImageSpan = new ImageSpan(activity, localBitmap);
		String str = "[fn=" + (position + 1) + "]";
		// The span end equals the tag length: position 0 gives "[fn=1]" (6 chars), position 9
		// gives "[fn=10]" (7), position 99 gives "[fn=100]" (8). Flag 33 is
		// SPAN_EXCLUSIVE_EXCLUSIVE.
		SpannableString localSpannableString = new SpannableString(str);
		// the image span covers the whole "[fn=N]" tag
		if (position + 1 < 10)
			localSpannableString.setSpan(localImageSpan, 0, 6, 33);
		else if ((position + 1 >= 10) && (position + 1 < 100))
			localSpannableString.setSpan(localImageSpan, 0, 7, 33);
		else
			localSpannableString.setSpan(localImageSpan, 0, 8, 33);
		inputEdit.append(localSpannableString);
	}
	
	public final void afterTextChanged(Editable arg0) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	private void setupEmojiGrid() {
		this.emojiList = new ArrayList();
		// Fills exactly 60 entries from faceIds[0..59], so faceIds must hold at least 60 ids; each
		// map's "itemImage" value is bound to emoji_image by the SimpleAdapter.
		for (int i = 0; i < 60; ++i) {
			HashMap localHashMap = new HashMap();
			localHashMap.put("itemImage",
					((Integer) FaceResources.faceIds[i])
							.intValue());
			this.emojiList.add(localHashMap);
		}
		this.emojiGridView = ((GridView) findViewById(R.id.emoji_content_gridview));
		this.emojiAdapter = new SimpleAdapter(activity, this.emojiList,
				R.layout.fans_emoji_gridview_item, new String[] { "itemImage" }, new int[] { R.id.emoji_image });
		this.emojiGridView.setAdapter(this.emojiAdapter);
		this.emojiGridView.setOnItemClickListener(this);
		// Replaces inputMethodManager, which onKeyDown then uses to hide the keyboard.
		this.inputMethodManager = ((InputMethodManager) this.activity
				.getSystemService("input_method"));
		// For example, a 1280 px screen gives 1280 * 0.38 = 486.4, truncated to 486 px.
		this.panelHeight = ((int) (this.screenHeight * 0.38D));
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.emojiGridView
				.getLayoutParams();
		localLayoutParams.height = this.panelHeight;
		this.emojiGridView.setLayoutParams(localLayoutParams);
		this.inputEdit.setOnTouchListener(new HideOnTouchListener(this));
		this.inputEdit.addTextChangedListener(this);
	}
	
	public final void initSinaShare(){
		// Each call creates a new handler, and handleSinaResult forwards results to the latest
		// one. Before the first call, sinaShare is null and results are ignored.
		sinaShare=new com.weibo.sdk.android.sso.SsoHandler(activity, sinaWeibo);
		sinaShare.authorize(shareHelper);
	}
	
	public final void startTencentAuth(){
		Intent localIntent=new Intent(activity,OAuthV2AuthorizeWebView.class);
		if(tencentHelper.oauth!=null)
			localIntent.putExtra("oauth", tencentHelper.oauth);
		// Request code 2 is the one handleTencentResult checks for.
		activity.startActivityForResult(localIntent, 2);
	}
	
	public final void setSinaLoggedIn(){
		sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_bright));
		sinaView.setBackgroundResource(R.drawable.sina_small_icon_bright);
		sinaLoggedIn = 1;
	}
	
	public final void setTencentLoggedIn(){
		tencentView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_bright));
		tencentView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		tencentLoggedIn = 1;
	}
	
	public final void handleSinaResult(int requestCode,int resultCode,Intent data){
		if(sinaShare!=null)
			sinaShare.handleAuthResult(requestCode, resultCode, data);
	}
	
	public final void handleTencentResult(int requestCode,int resultCode,Intent data){
		// Acts only when both codes are 2. A status of 0 shows a toast and saves and binds the
		// token. Reloading the account and lighting the icon happen whenever such a result
		// arrives, whatever the status.
		if ((requestCode == 2) && (resultCode == 2)) {
			tencentHelper.oauth = (com.tencent.weibo.oauthv2.OAuthV2)data.getExtras().getSerializable("oauth");
			if(tencentHelper.oauth.getStatus()==0){
				Toast.makeText(activity.getApplicationContext(), "登录成功", 0).show();
				tencentHelper.saveToken();
				TencentWeiboHelper.bindAccount(activity, tencentHelper.accessToken);
			}
			tencentHelper.loadAccount();
			tencentHelper.refreshUser();
			setTencentLoggedIn();
		}
	}

	/**
	 * Empty text shows a prompt and posts nothing; whitespace-only text passes this length check.
	 */
	static void postComment(BookForumView forum){
		String content=forum.inputEdit.getText().toString();
		if (content.length() <= 0)
		{
			forum.activity.toastHelper.showToast(forum.activity, "请输入您要发表的评论", Toast.LENGTH_SHORT);
		}else{
			InputMethodManager localInputMethodManager = (InputMethodManager) forum.activity.getSystemService("input_method");
			localInputMethodManager.hideSoftInputFromWindow(forum.inputEdit.getWindowToken(), 0);
			String title="";
			// The title is the first 30 characters, so a 45-character comment gives characters 0
			// to 29; text of 30 or fewer is used whole.
			if(content.length()>30){
				title=content.substring(0, 30);
			}else{
				title=content;
			}
			// The dialog is indeterminate and cancelable; the runnable receives both the short
			// title and the full content.
			forum.activity.progressDialog = ProgressDialog.show(forum.activity, null, "正在发表评论,请稍候..."
					+ "\n"
					+ forum.activity.getRandomMingju(), true, true);
			forum.activity.runInBackground(new PostCommentRunnable(forum,title,content));
		}
	}

	/**
	 * onCustomResult and handleResultAll both route to the web-view sign-in result, while
	 * onActivityResult and handleResult both route to the SSO handler.
	 */
	public final void onCustomResult(int requestCode, int resultCode, Intent data){
		handleTencentResult(requestCode, resultCode, data);
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		handleSinaResult(requestCode, resultCode, data);
	}

	public final void handleResult(int requestCode, int resultCode, Intent data){
		handleSinaResult(requestCode, resultCode, data);
	}

	public final void handleResultAll(int requestCode, int resultCode, Intent data){
		handleTencentResult(requestCode, resultCode, data);
	}

	/**
	 * release and onClose both only hide the keyboard.
	 */
	public final void release(){
		hideKeyboard();
	}

	public final void onClose(){
		hideKeyboard();
	}

	public final void hideKeyboard(){
		InputMethodManager localInputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
		// Skipped when inputEdit is null, so the call does nothing if the text box was never
		// found.
		if(inputEdit!=null)
			localInputMethodManager.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
	}
	
	/**
	 * If the object already has isVote set to true, a toast is shown and no vote starts. A
	 * JSONException is only printed, and the vote still proceeds. Both ints reach VoteRunnable
	 * unchanged.
	 */
	public final void vote(JSONObject object, int paramInt1, int paramInt2){
		try {
			if (object.has("isVote") && object
					.getBoolean("isVote")) {
				Toast.makeText(activity, "已经投过票了!", Toast.LENGTH_SHORT).show();
				object.put("isVote", true);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runInBackground(new VoteRunnable(this, object, paramInt1, paramInt2));
	}
}
