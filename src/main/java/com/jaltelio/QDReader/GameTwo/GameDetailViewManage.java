/*
 * Builds and runs a game detail screen: a comment list whose header holds the screenshots, name,
 * size, version, rating count and description, and whose footer loads more comments. The
 * constructor inflates these views and queues a background detail request, and bindDetail then
 * fills the header, GameInfo, the screenshot URL list and the first comments from the JSON reply.
 * More comment pages go through startMoreComments, buildMoreUrl and appendDetail, using pageIndex.
 * The static package-level accessors let the listener and task helpers read and change this view's
 * private state: the comment list, the image URLs, the page index and the loading flag.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameComment;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailViewManage extends LinearLayout
{
	public LayoutInflater inflater;
	private String gameId;
	/**
	 * Every comment loaded so far: bindDetail adds the first batch, appendDetail appends each
	 * later page, and applyResult clears it before a reload.
	 */
	private List comments = new ArrayList();
	/**
	 * Holds only the page appendDetail parsed last; its size decides whether the load-more footer
	 * stays.
	 */
	private List newComments = new ArrayList();
	private Vector<String[]> items = new Vector();
	public PopupWindow commentPopup;
	private RelativeLayout commentPopupLayout;
	private GameDetailCommentAdapter commentAdapter;
	private TextView footerText;
	public String imageUrl;
	private String gameAppUrl;
	private ImageLoader imageFetcher;
	private VoteLogLoader imageLoader;
	private ProgressBar progressBar;
	private RelativeLayout detailView;
	private LinearLayout commentFooter;
	private TextView pointText;
	private ImageView moreImage;
	private TextView typeText;
	private TextView sizeText;
	private TextView versionText;
	private ImageView gameImage;
	private TextView gameNameText;
	private TextView infoText;
	private TextView commentText;
	private ListView commentListView;
	private String description;
	private LinearLayout imgLayout;
	private LinearLayout downloadLayout;
	private GameGalleryAdapter galleryAdapter;
	private Handler handler;
	private Button downloadButton;
	private ViewPager viewPager;
	private List imageUrls = new ArrayList();
	private MyRelativeLayout galleryLayout;
	private LinearLayout headerView;
	private String packageName = "";
	private String className;
	private Context context;
	private TextView titleView;
	private boolean loading = false;
	/**
	 * Next comment page for buildMoreUrl. It starts at 2 because bindDetail already adds the
	 * comments that come inside the detail reply, and helpers move it on through setPageIndex.
	 */
	private int pageIndex = 2;
	private int pageSize = 20;
	private GameInfo gameInfo = new GameInfo();

	// Accessors used by the helper classes of this package.
	static Context getContext(GameDetailViewManage owner) {
		return owner.context;
	}

	static Handler handlerOf(GameDetailViewManage owner) {
		return owner.handler;
	}

	public static String gameIdOf(GameDetailViewManage owner) {
		return owner.gameId;
	}

	static TextView getDescriptionView(GameDetailViewManage owner) {
		return owner.infoText;
	}

	static List getCommentList(GameDetailViewManage owner) {
		return owner.comments;
	}

	static List imageUrlsOf(GameDetailViewManage owner) {
		return owner.imageUrls;
	}

	static String getFullDescription(GameDetailViewManage owner) {
		return owner.description;
	}

	/**
	 * Writes the loading field; isExpanded reads the same field back.
	 */
	static void setExpanded(GameDetailViewManage owner, boolean loading) {
		owner.loading = loading;
	}

	static boolean isExpanded(GameDetailViewManage owner) {
		return owner.loading;
	}

	static TextView getRatingCountView(GameDetailViewManage owner) {
		return owner.pointText;
	}

	/**
	 * Returns the comment progress bar from the header, not a layout.
	 */
	static ProgressBar getLoadMoreLayout(GameDetailViewManage owner) {
		return owner.progressBar;
	}

	static TextView getLoadMoreText(GameDetailViewManage owner) {
		return owner.footerText;
	}

	static int getPageIndex(GameDetailViewManage owner) {
		return owner.pageIndex;
	}

	static void setPageIndex(GameDetailViewManage owner, int pageIndex) {
		owner.pageIndex = pageIndex;
	}

	static GameInfo getGameInfo(GameDetailViewManage owner) {
		return owner.gameInfo;
	}

	static ImageLoader imageFetcherOf(GameDetailViewManage owner) {
		return owner.imageFetcher;
	}

	static VoteLogLoader loaderOf(GameDetailViewManage owner) {
		return owner.imageLoader;
	}

	static ImageView getArrowView(GameDetailViewManage owner) {
		return owner.moreImage;
	}

	static Button getDownloadButton(GameDetailViewManage owner) {
		return owner.downloadButton;
	}

	static LinearLayout getDetailLayout(GameDetailViewManage owner) {
		return owner.downloadLayout;
	}

	public final String getPackageName() {
		return packageName;
	}
	public final String getClassName() {
		return className;
	}
	/**
	 * Called only from bindDetail's finally block, so the buttons and text views respond only
	 * after a detail reply has been handled, even one that failed to parse.
	 */
	private void bindListeners(){
		downloadButton.setOnClickListener(new DetailActionButtonListener(this));
		moreImage.setOnClickListener(new GameDetailToggleClickListener2(this));
		infoText.setOnClickListener(new GameDetailToggleClickListener(this));
		commentText.setOnClickListener(new GameDetailClickListener2(this));
		pointText.setOnClickListener(new GameDetailClickListener3(this));
		commentFooter.setOnClickListener(new LoadingClickListener(this));
	}

	/**
	 * Picks the button label in priority order: an active download task, then an installed
	 * package, then a finished apk, then the manager's current status or a missing partial file,
	 * and otherwise resume. gameAppUrl must already be set, or lastIndexOf throws; reloadData
	 * checks for this.
	 */
	public final void updateDownloadButton() {
		// 0 is View.VISIBLE.
		this.downloadButton.setVisibility(0);
		int index = this.gameAppUrl.lastIndexOf('/');
		// The file name is what follows the last slash: a URL ending in "/game.apk" gives
		// "game.apk", and the partial download is looked up as "game.apk.qdtmp".
		String localFile = this.gameAppUrl.substring(index + 1);
		if (DownloadManager.getInstance().getTaskMap()
				.containsKey(this.gameAppUrl)) {
			this.downloadButton.setText("停止");
		} else if (((GameBaseActivity) this.context)
				.isPackageInstalled(this.packageName))
			this.downloadButton.setText("进入游戏");
		else if ((((GameBaseActivity) this.context).apkExists(localFile)))
			this.downloadButton.setText("安装");
		else if ((!(((GameBaseActivity) this.context)
				.apkExists(localFile + ".qdtmp")))
				|| (DownloadManager.getInstance().getStatus()
						.equals(this.gameAppUrl))) {
			// This branch runs when there is no partial file or when the manager's status equals
			// this URL. Only the status match shows stop; otherwise the label is download.
			if (DownloadManager.getInstance().getStatus()
					.equals(this.gameAppUrl))
				this.downloadButton.setText("停止");
			else
				this.downloadButton.setText("下载");
		} else
			this.downloadButton.setText("继续");
	}

	/**
	 * Does nothing if the popup was never built by onTabClick or is already hidden.
	 */
	public final void dismissCommentPopup() {
		if ((this.commentPopup == null) || (!(this.commentPopup.isShowing())))
			return;
		this.commentPopup.dismiss();
	}

	public final void refreshView() {
		this.commentAdapter.refresh();
	}

	/**
	 * Layout-inflation constructor; it sets none of the fields, so the methods here that use views
	 * or URLs need the full constructor.
	 */
	public GameDetailViewManage(Context context, AttributeSet set) {
		super(context, set);
	}

	public GameDetailViewManage(Context context, LayoutInflater inflater,
			ViewPager viewPager, ImageLoader imageFetcher, String id,
			VoteLogLoader load, TextView title, LinearLayout downll,
			Button downLoad) {
		super(context);

		this.context = context;
		this.inflater = inflater;
		this.viewPager = viewPager;
		this.imageFetcher = imageFetcher;
		this.gameId = id;
		this.imageLoader = load;
		this.titleView = title;
		this.downloadButton = downLoad;
		this.downloadLayout = downll;
		// Root of the screen; it is added to this layout at the end of the constructor.
		this.detailView = ((RelativeLayout) this.inflater.inflate(
				R.layout.gameinfo_detail_layout, null));
		this.commentFooter = (LinearLayout) this.inflater.inflate(
				R.layout.bookstore_booklist_footer, null);
		this.footerText = ((TextView) this.commentFooter
				.findViewById(R.id.bookstore_booklist_footer_name));
		this.commentListView = ((ListView) this.detailView
				.findViewById(R.id.gameCommentListView));
		this.commentAdapter = new GameDetailCommentAdapter(this, (byte) 0);
		this.headerView = ((LinearLayout) this.inflater.inflate(
				R.layout.gameinfo_detail_headlayout, null));
		this.galleryLayout = ((MyRelativeLayout) this.headerView
				.findViewById(R.id.galleryLayout));
		// Gives the gallery container the pager passed in by the caller.
		this.galleryLayout.setPager(this.viewPager);
		this.imgLayout = ((LinearLayout) this.headerView
				.findViewById(R.id.imgLayout));
		this.gameImage = ((ImageView) this.headerView
				.findViewById(R.id.gameImg));
		this.gameNameText = ((TextView) this.headerView
				.findViewById(R.id.gameName));
		this.typeText = ((TextView) this.headerView
				.findViewById(R.id.gameTypeText));
		this.sizeText = ((TextView) this.headerView
				.findViewById(R.id.gameSize));
		this.versionText = ((TextView) this.headerView
				.findViewById(R.id.gameVerson));
		this.pointText = ((TextView) this.headerView
				.findViewById(R.id.pointNum));
		this.progressBar = ((ProgressBar) this.headerView
				.findViewById(R.id.commentProgressBar));
		this.infoText = ((TextView) this.headerView
				.findViewById(R.id.gameInfoText));
		this.moreImage = ((ImageView) this.headerView
				.findViewById(R.id.moreDescribleImg));
		this.commentText = ((TextView) this.headerView
				.findViewById(R.id.commentText));
		// The header and footer are added before setAdapter, which older Android ListView versions
		// require.
		this.commentListView.addHeaderView(this.headerView);
		this.commentListView.addFooterView(this.commentFooter);
		this.commentListView.setAdapter(this.commentAdapter);
		// 8 is View.GONE; the list stays hidden until bindDetail's finally block shows it.
		this.commentListView.setVisibility(8);
		this.galleryAdapter = new GameGalleryAdapter(this, (byte) 0);
		// Replaces the DownloadManager singleton's controller, so download callbacks go to the
		// detail view built most recently.
		DownloadManager.getInstance().controller = new GameDetailDownloadListener(this);
		this.handler = new DetailHandler(this);
		addView(this.detailView);

		GameBaseActivity.showLayout(this.downloadLayout);

		((BaseActivity) this.context).runInBackground(new GameDetailJsonTask(this, id));
	}

	/**
	 * Adds one inflated image view per URL to imgLayout. The first has no left padding and each
	 * later one gets 5 px, so the images sit side by side with gaps. It only appends, so a reload
	 * must clear imgLayout first, as applyResult does.
	 */
	private void loadGalleryImages() {
		for (int i = 0; i < this.imageUrls.size(); ++i) {
			View imgview = this.inflater
					.inflate(R.layout.game_detail_gallery_img, null);
			ImageView img = (ImageView) imgview.findViewById(R.id.galleryImg);
			if (i == 0)
				imgview.setPadding(0, 0, 0, 0);
			else
				imgview.setPadding(5, 0, 0, 0);
			this.imgLayout.addView(imgview);
			this.imageFetcher.display((String) this.imageUrls.get(i), img);
		}
	}

	// Cuts long descriptions to 60 characters and shows the "more" image only then.
	private String shortenDescription(String description) {
		// A 75-character text becomes its first 60 characters plus "...", which is 63 in all, and
		// the more image appears; 60 characters or fewer are kept whole and the image is hidden.
		if (description.length() > 60) {
			moreImage.setVisibility(View.VISIBLE);

			description = description.substring(0, 60) + "...";
		} else
			moreImage.setVisibility(View.GONE);

		return description;
	}

	/**
	 * The comment text must already be URL-encoded, which submitComment does; after that, any
	 * space left anywhere in the URL becomes %20.
	 */
	static String buildAddCommentUrl(String gameId, String encodedCommentStr) {
		String addCommentUrl = ("http://4.if.example/GameArea/AddComments.ashx?gid="
				+ gameId + "&content=" + encodedCommentStr).replaceAll(" ", "%20");
		return addCommentUrl;
	}

	static String buildAddEndorseUrl(String gameId) {
		String endorseUrl = "http://4.if.example/GameArea/AddGameEndorse.ashx?gid="
				+ gameId;
		return endorseUrl;
	}

	/**
	 * Builds the comment popup once, on first use: it is as wide as the screen and three times the
	 * clicked view's height, and its send button gets a submit listener tied to the edit box. Each
	 * later call toggles it between shown and hidden.
	 */
	static void onTabClick(GameDetailViewManage owner, View v) {
		if (owner.commentPopup == null) {
			int height = v.getHeight() * 3;

			owner.commentPopupLayout = ((RelativeLayout) owner.inflater
					.inflate(R.layout.game_comment_populayout, null));

			EditText commentEdit = (EditText) owner.commentPopupLayout
					.findViewById(R.id.commentEdit);
			Button sendButton = (Button) owner.commentPopupLayout
					.findViewById(R.id.sendCommentBtn);
			sendButton
					.setOnClickListener(new CommentSubmitListener(owner, commentEdit));

			int width = ((GameBaseActivity) owner.context).screenWidth;

			owner.commentPopup = new PopupWindow(owner.commentPopupLayout,
					width, height);
			owner.commentPopup.setAnimationStyle(R.style.game_comment_popu);
			owner.commentPopup.setFocusable(true);
			// A non-null background lets a focusable PopupWindow close on an outside touch or the
			// back key.
			owner.commentPopup.setBackgroundDrawable(new BitmapDrawable());
			// 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes and the edit box stays above
			// the keyboard.
			owner.commentPopup.setSoftInputMode(16);
		}
		if (owner.commentPopup.isShowing()) {
			owner.commentPopup.dismiss();
		} else {
			owner.commentPopup.update();  
			// 80 is Gravity.BOTTOM, which anchors the popup to the bottom of the window.
			owner.commentPopup.showAtLocation(v, 80, 0, 0);
		}
	}

	static String truncateDescription(GameDetailViewManage owner, String description) {
		return owner.shortenDescription(description);
	}

	/**
	 * Parses one page of comments from the reply's Data array into newComments. The finally block
	 * still runs when parsing throws, so the footer check and the append happen with whatever was
	 * parsed.
	 */
	static void appendDetail(GameDetailViewManage owner,
			JSONObject commentObj) {
		try {
			JSONArray commentArray = commentObj.getJSONArray("Data");

			owner.newComments.clear();
			for (int i = 0; i < commentArray.length(); ++i) {
				JSONObject commentItem = commentArray.getJSONObject(i);
				GameComment c = new GameComment();

				c.setId(commentItem.getString("Id"));
				c.setGameId(commentItem.getString("GameId"));
				c.setUserId(commentItem.getString("UserId"));
				c.setNickName(commentItem.getString("NickName"));
				c.setComments(commentItem.getString("Comments"));
				// The key is read exactly as spelled here; it must match the reply's field name or
				// the comment page will not parse.
				c.setCreateTime(commentItem.getString("CeateTime"));
				owner.newComments.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
		// Pages have 20 items, so a shorter page is treated as the last one. For example, 12
		// comments remove the footer for good, while 20 keep it visible.
		if (owner.newComments.size() < 20) {
			owner.commentListView.removeFooterView(owner.commentFooter);
		} else {
			owner.commentFooter.setVisibility(0);
		}
		owner.comments.addAll(owner.newComments);
		}
	}

	static void startDetailJson(GameDetailViewManage owner,
			String gameId) {
		((BaseActivity) owner.context).runInBackground(new GameDetailJsonTask(owner,
				gameId));
	}

	static void startEndorse(GameDetailViewManage owner, String gameId) {
		((BaseActivity) owner.context).runInBackground(new GameDetailEndorseTask(owner,
				gameId));
	}

	static String buildDetailUrl(String gameId) {
		return "http://4.if.example/GameArea/GetNewGameInfo.ashx?gid="
				+ gameId;
	}

	/**
	 * Fills the header and gameInfo from the Data.GameInfo object, then adds the
	 * Data.GetGameCommentList entries to comments. A missing key stops binding at that point, and
	 * the finally block still wires up and shows the screen.
	 */
	static void bindDetail(GameDetailViewManage gameDetail,
			JSONObject response) {
		try {
			JSONObject json = response.getJSONObject("Data");

			JSONObject gameInfo = json.getJSONObject("GameInfo");
			gameDetail.gameNameText.setText(gameInfo.getString("GameName"));
			gameDetail.gameInfo.setGameName(gameInfo.getString("GameName"));
			gameDetail.gameInfo.setGameId(gameDetail.gameId);
			gameDetail.titleView.setText(gameInfo.getString("GameName"));
			gameDetail.versionText.setText(gameInfo.getString("VerSion"));
			String updateDate = gameInfo.getString("UpDateTime");
			// Drops the first six and last two characters of the update time.
			updateDate = updateDate
					.substring(6, updateDate.length() - 2);
			gameDetail.sizeText.setText(gameInfo.getString("GameSize"));
			// Stores the whole text with <br> turned into line breaks and &nbsp; into spaces, so
			// getFullDescription can give the full version; the text view gets the shortened one.
			gameDetail.description = gameInfo.getString("Description")
					.replaceAll("<br>", "\r\n").replaceAll("&nbsp;", " ");

			gameDetail.infoText.setText(gameDetail.shortenDescription(
					gameDetail.description));

			gameDetail.typeText.setText(gameInfo.getString("Gametype"));
			gameDetail.imageUrl = gameInfo.getString("ImageUrl");
			gameDetail.pointText.setText(gameInfo.getString("EndOrseNum"));
			gameDetail.imageFetcher.display(gameDetail.imageUrl,
					gameDetail.gameImage);

			// Four screenshot URLs are always added in this order, whatever their content, and
			// loadGalleryImages makes one image for each.
			String imageUrl1 = gameInfo.getString("ImageUrl1");
			gameDetail.imageUrls.add(imageUrl1);
			String imageUrl2 = gameInfo.getString("ImageUrl2");
			gameDetail.imageUrls.add(imageUrl2);
			String imageUrl3 = gameInfo.getString("ImageUrl3");
			gameDetail.imageUrls.add(imageUrl3);
			String imageUrl4 = gameInfo.getString("ImageUrl4");
			gameDetail.imageUrls.add(imageUrl4);

			gameDetail.gameAppUrl = gameInfo.getString("GameAppUrl");
			gameDetail.gameInfo.setAppUrl(gameDetail.gameAppUrl);
			gameDetail.packageName = gameInfo.getString("PackageName");
			gameDetail.gameInfo.setPackageName(gameDetail.packageName);
			gameDetail.className = gameInfo.getString("ClassName");
			gameDetail.gameInfo.setClassName(gameDetail.className);
			// Must come after gameAppUrl and packageName are set, because the label depends on
			// both.
			gameDetail.updateDownloadButton();

			JSONArray commentList = json.getJSONArray("GetGameCommentList");

			for (int i = 0; i < commentList.length(); ++i) {
				GameComment c = new GameComment();
				JSONObject commentObj = commentList.getJSONObject(i);

				c.setId(commentObj.getString("Id"));
				c.setGameId(commentObj.getString("GameId"));
				c.setUserId(commentObj.getString("UserId"));
				c.setNickName(commentObj.getString("NickName"));
				c.setComments(commentObj.getString("Comments"));
				c.setCreateTime(commentObj.getString("CeateTime"));
				gameDetail.comments.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			gameDetail.bindListeners();
			// context is cast to GameDetailActivity here, so this view needs that activity as its
			// host.
			if (gameDetail.context != null)
				((GameDetailActivity) gameDetail.context).setupListeners();

			gameDetail.imageUrls.size();
			gameDetail.loadGalleryImages();
			gameDetail.commentListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With pageIndex 2 the query ends in "pageIndex=2&pageSize=20". The page size of 20 matches
	 * the size check in appendDetail.
	 */
	static String buildMoreUrl(GameDetailViewManage owner, String gameId) {
		return "http://4.if.example/GameArea/GetGameCommentList.ashx?gid="
				+ gameId + "&pageIndex=" + owner.pageIndex + "&pageSize=20";
	}

	/**
	 * Shows the progress bar before queueing the background request for the next page.
	 */
	static void startMoreComments(GameDetailViewManage detailView, String gameId) {
		detailView.progressBar.setVisibility(View.VISIBLE);
		((BaseActivity) detailView.context).runInBackground(new DetailMoreTask(
				detailView, gameId));
	}

	/**
	 * gameAppUrl is null until bindDetail sets it, so the button is only updated once a detail
	 * reply has been bound.
	 */
	public final void reloadData() {
		if (this.gameAppUrl != null)
			updateDownloadButton();
		refreshView();
	}

	static void submitComment(GameDetailViewManage owner, String comment) {
		try {
			// UTF-8 is always supported, so the catch is not reached in practice, and the encoded
			// text goes to the task.
			comment = URLEncoder.encode(comment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		((BaseActivity) owner.context).runInBackground(new GameDetailFetchTask(owner, comment));
	}

	/**
	 * Clears the comments, screenshot URLs and gallery views before fetching the detail again, so
	 * the new bindDetail pass does not add them twice.
	 */
	static void applyResult(GameDetailViewManage owner, String gameId) {
		owner.comments.clear();
		owner.imageUrls.clear();
		owner.imgLayout.removeAllViews();
		startDetailJson(owner, gameId);
	}
}
