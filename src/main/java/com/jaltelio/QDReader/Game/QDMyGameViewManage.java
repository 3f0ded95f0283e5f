/*
 * Builds and drives a "my games" screen that matches a server game list against the packages
 * installed on the device and against APK files already downloaded. The game list is fetched in
 * the background by loadData; handleGameList parses it and hands it to setGameList. setGameList
 * splits the games into an installed list and an update list, inflates one row per game, and keeps
 * a GameViewHolder per row. Row indexes are shared by each game list, its holder list and each
 * button's tag. Button clicks dispatch on the button's current label and queue downloads by
 * sending a DownloadInfo to GameDownLoadService. Progress and status from the DownloadManager
 * singleton are routed back to the matching row through bindDownloadProgress, updateStatus and
 * refreshDownloadStates.
 */
package com.jaltelio.QDReader.Game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.model.CompactGameItem;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameViewHolder;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.GameDownLoadService;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most private state is reached from other classes in the package through the static accessor
 * methods below, which take the instance as their first argument.
 */
public class QDMyGameViewManage extends LinearLayout {
	/**
	 * Holders for the update-list rows, appended in the same order as updateGames, so index i in
	 * one list is row i in the other.
	 */
	public List updateHolders;
	/**
	 * Holders for the installed-list rows, appended in the same order as installedGames;
	 * bindDownloadProgress and updateStatus look rows up here by list index.
	 */
	public List installHolders;//管理开启过的游戏下载任务的Holders
	/**
	 * Every game parsed from the last server response, in response order; setGameList reads it to
	 * fill the lists below.
	 */
	public List serverGames;
	/**
	 * Games whose package is on the device, plus games whose APK is downloaded but not yet
	 * installed.
	 */
	public List installedGames;
	/**
	 * Installed games whose flattened server version differs from the installed versionCode.
	 */
	public List updateGames;
	private Context context;
	private Intent serviceIntent;
	private PackageManager packageManager;
	/**
	 * Held only to be handed out through getNetworkHelper.
	 */
	private VoteLogLoader imageLoader;
	/**
	 * Snapshot of the device's installed packages, taken at the start of each setGameList call.
	 */
	public List installedPackages;
	private RelativeLayout updateGameLayout;
	/**
	 * Loads each row's game icon from its image URL.
	 */
	private ImageLoader voteLogLoader;
	private LinearLayout gameTypeLayout;
	private LinearLayout updateItemLayout;
	private LinearLayout updateBottomLayout;
	/**
	 * Rank-zero games packed two to an entry for the hot-game list, which is shown when no game is
	 * installed.
	 */
	public List compactItems;
	public List rankZeroGames;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * Row index of the most recently clicked action button, taken from the button's tag.
	 */
	private int selectedPosition;
	private ListView hotGameList;
	private ImageView noGameImage;
	private TextView updateNumText;
	private LinearLayout loadingBar;
	private RelativeLayout rootView;
	private TextView allGameText;
	private TextView updateAllText;
	private LinearLayout itemLayout;
	/**
	 * Active tab, used to choose the list and holder set: 0 for the installed list, 1 for the
	 * update list.
	 */
	private int mode;
	private ScrollView scrollView;

	static Context getContext(QDMyGameViewManage manage) {
		return manage.context;
	}

	static LayoutInflater inflaterOf(QDMyGameViewManage manage) {
		return manage.inflater;
	}

	static LinearLayout getMyGameLayout(QDMyGameViewManage manage) {
		return manage.itemLayout;
	}

	static LinearLayout getGameLayout(QDMyGameViewManage manage) {
		return manage.updateItemLayout;
	}

	static TextView getLeftTab(QDMyGameViewManage manage) {
		return manage.allGameText;
	}

	static RelativeLayout getRightTab(QDMyGameViewManage manage) {
		return manage.updateGameLayout;
	}

	static VoteLogLoader getNetworkHelper(QDMyGameViewManage manage) {
		return manage.imageLoader;
	}

	static Handler getHandler(QDMyGameViewManage manage) {
		return manage.handler;
	}

	static TextView getUpdateButton(QDMyGameViewManage manage) {
		return manage.updateAllText;
	}

	/**
	 * Layout-inflation constructor; it only creates the lists, so context, inflater, loaders and
	 * every view field stay null until the three-argument constructor is used instead.
	 */
	public QDMyGameViewManage(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.updateHolders =  new ArrayList();
		this.installHolders =  new ArrayList();
		this.serverGames = new ArrayList();
		this.installedGames = new ArrayList();
		this.updateGames = new ArrayList();
		this.mode = 0;
		this.rankZeroGames = new ArrayList();
		this.compactItems = new ArrayList();
	}

	/**
	 * The context must be a BaseActivity because of the casts below. Methods that cast it to
	 * GameBaseActivity also need it to be one. The loading bar is shown before the login flow
	 * starts, and the list replaces it once data is in.
	 */
	public QDMyGameViewManage(Context paramContext, LayoutInflater paramLayoutInflater, VoteLogLoader paramImageLoader) {
		super(paramContext);
		this.updateHolders =  new ArrayList();
		this.installHolders =  new ArrayList();
		this.serverGames = new ArrayList();
		this.installedGames = new ArrayList();
		this.updateGames = new ArrayList();
		this.mode = 0;
		this.rankZeroGames = new ArrayList();
		this.compactItems = new ArrayList();
		this.context = paramContext;
		this.inflater = paramLayoutInflater;
		this.imageLoader = paramImageLoader;
		if (this.voteLogLoader == null) {
			this.voteLogLoader = new ImageLoader((BaseActivity) this.context);
		}
		if (this.serviceIntent == null) {
			this.serviceIntent = new Intent(this.context, GameDownLoadService.class);
		}
		this.packageManager = paramContext.getPackageManager();
		this.rootView = ((RelativeLayout) paramLayoutInflater.inflate(R.layout.qidian_game_screentwo, null));
		this.gameTypeLayout = ((LinearLayout) this.rootView.findViewById(R.id.gameTypeLayout));
		this.updateNumText = ((TextView) this.rootView.findViewById(R.id.updateNum));
		this.loadingBar = ((LinearLayout) this.rootView.findViewById(R.id.loadingBar));
		this.itemLayout = ((LinearLayout) this.rootView.findViewById(R.id.itemLayout));
		this.updateItemLayout = ((LinearLayout) this.rootView.findViewById(R.id.updateItemLayout));
		this.noGameImage = ((ImageView) this.rootView.findViewById(R.id.noGamePrompt));
		this.hotGameList = ((ListView) this.rootView.findViewById(R.id.hotestGameListView));
		// A divider height of zero removes the gaps between hot-list rows; the header view is
		// added before any adapter is set.
		this.hotGameList.setDividerHeight(0);
		this.hotGameList.addHeaderView((RelativeLayout) paramLayoutInflater.inflate(R.layout.mygame_hotlist_head, null));
		this.scrollView = ((ScrollView) this.rootView.findViewById(R.id.scrollView));
		// 0 is View.VISIBLE.
		this.loadingBar.setVisibility(0);
		((BaseActivity) this.context).startLoginFlow(new LoginRefreshListener(this));
		addView(this.rootView);
		this.handler = new GameListHandler(this);
	}

	static int getPendingPackage(QDMyGameViewManage manage) {
		return manage.selectedPosition;
	}

	static ImageLoader imageLoaderOf(QDMyGameViewManage manage) {
		return manage.voteLogLoader;
	}

	static LinearLayout getLoadingBar(QDMyGameViewManage manage) {
		return manage.loadingBar;
	}

	/**
	 * Changing the tab changes which list bindDownloadProgress and updateStatus search.
	 */
	static void setTab(QDMyGameViewManage manage, int mode) {
		manage.mode = mode;
	}

	static int getTabIndex(QDMyGameViewManage manage) {
		return manage.mode;
	}

	static ImageView getEmptyView(QDMyGameViewManage manage) {
		return manage.noGameImage;
	}

	/**
	 * Works in two passes: first it inflates one row per installed game, tagged with its index.
	 * Then it fills each row, chooses the button label and records a holder. Example label choice
	 * for a URL ending in "/game.apk": a task keyed by the full URL already in the DownloadManager
	 * task map gives "等待中" (waiting). Otherwise an installed package gives "进入游戏" (enter game), a
	 * local "game.apk" gives "安装" (install), and a local "game.apk.qdtmp" gives "继续" (continue).
	 */
	private void buildInstalledList() {
		gameTypeLayout.setVisibility(0);
		// The tab views are looked up here, so their click listeners exist only after an installed
		// list has been built.
		allGameText = ((TextView) rootView.findViewById(R.id.allGame));
		updateGameLayout = ((RelativeLayout) rootView.findViewById(R.id.updateGameLayout));
		// Clearing the container keeps row j at child index j for the second pass.
		itemLayout.removeAllViews();
		
		for (int i = 0; i < installedGames.size(); i++) {
			View localView1 = inflater.inflate(R.layout.mygame_listview_item, null);
			localView1.setTag(Integer.valueOf(i));
			itemLayout.addView(localView1);
		}
		
		for (int j = 0; j < installedGames.size(); j++) {
			View localView2 = itemLayout.getChildAt(j);
			Button localButton = (Button) localView2.findViewById(R.id.actionBtn);
			
			String str1 = ((GameInfo) this.installedGames.get(j)).getGameAppUrl();
			// The file name is everything after the last '/'; a URL with no '/' gives lastIndexOf
			// -1, so the whole string is used.
			String str2 = str1.substring(1 + str1.lastIndexOf('/'));
			if (DownloadManager.getInstance().getTaskMap().containsKey(str1)) {
				localButton.setText("等待中");
			} else if (((GameBaseActivity) this.context).isPackageInstalled(((GameInfo) this.installedGames.get(j)).getPackageName())) {
				localButton.setText("进入游戏");
			} else if (((GameBaseActivity) this.context).apkExists(str2)) {
				localButton.setText("安装");
			} else if (((GameBaseActivity) this.context).apkExists(str2 + ".qdtmp")) {
				localButton.setText("继续");
			}
			
			// The button carries the row index so the click handlers can find the game in
			// installedGames.
			localButton.setTag(localView2.getTag());
			ProgressBar localProgressBar = (ProgressBar) localView2.findViewById(R.id.progressBar);
			FrameLayout localFrameLayout = (FrameLayout) localView2.findViewById(R.id.progressLayout);
			
			TextView localTextView1 = (TextView) localView2.findViewById(R.id.percentText);
			((TextView) localView2.findViewById(R.id.markText)).setText(((GameInfo) this.installedGames.get(j)).getEndOrSeNum());
			
			GameViewHolder localInstallHolders = new GameViewHolder();
			localInstallHolders.progressBar = localProgressBar;
			localInstallHolders.button = localButton;
			localInstallHolders.progressLayout = localFrameLayout;
			localInstallHolders.percentText = localTextView1;
			
			// Appending here keeps installHolders index-aligned with installedGames; the list
			// itself is cleared only in handleGameList.
			installHolders.add(localInstallHolders);
			
			((TextView) localView2.findViewById(R.id.gameName)).setText(((GameInfo) this.installedGames.get(j)).getGameName());
			ImageView gameIcon = (ImageView) localView2.findViewById(R.id.gameImg);
			TextView gameType = (TextView) localView2.findViewById(R.id.gameType);
			gameType.setText(((GameInfo) this.installedGames.get(j)).getGameType());
			voteLogLoader.loadImage(((GameInfo) this.installedGames.get(j)).getImageUrl(), gameIcon);
			gameIcon.setOnClickListener(new ImageClickListener(this, localView2));
			
			localButton.setOnClickListener(new MyGameClickListener(this));
		}
		// Run after all rows exist so an ongoing download for one of these games can be marked
		// active.
		refreshDownloadStates();
		this.allGameText.setOnClickListener(new ShowAllListener(this));
		this.updateGameLayout.setOnClickListener(new GameTabClickListener(this));
	}

	/**
	 * Dispatches on the clicked button's current label, so the label doubles as the row's download
	 * state. Labels containing "更新" (update) or equal to "重试" (retry) first refresh DownloadLock.
	 * They then either queue the download and show "等待中", or open the non-wifi confirmation
	 * dialog. "停止" (stop) sets the running flag to true and relabels to "继续". "继续" queues the
	 * download again. "安装" installs the local APK, or relabels to "免费下载" (free download) when the
	 * file is gone. "进入游戏" logs and launches the game.
	 */
	static void handleButtonClick(QDMyGameViewManage manage, View v) {
		// The tag must be the Integer row index set in buildInstalledList; a button without it
		// fails the cast.
		manage.selectedPosition = ((Integer) ((Button) v).getTag());
		if (((Button) v).getText().toString().contains("更新")) {
			DownloadManager.getInstance().setRunning(false);
			DownloadLock.refresh();
			if (DownloadLock.canDownload(manage.context)) {
				DownloadManager.getInstance().setRunning(false);
				manage.startDownload(manage.selectedPosition, 0);
				((Button) v).setText("等待中");
			} else {
				manage.showMobileDataDialog(false, (Button) v);
			}
		} else if (((Button) v).getText().toString().contains("停止")) {
			DownloadManager.getInstance().setRunning(true);
			((Button) v).setText("继续");
		} else if (((Button) v).getText().toString().equals("继续")) {
			DownloadManager.getInstance().setRunning(false);
			manage.startDownload(manage.selectedPosition, 0);
			((Button) v).setText("等待中");
		} else if (((Button) v).getText().toString().equals("安装")) {
			String str = ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getGameAppUrl().substring(1 + ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getGameAppUrl().lastIndexOf('/'));
			if (((GameBaseActivity) manage.context).apkExists(str)) {
				((GameBaseActivity) manage.context).sendVoteLog(((GameInfo) manage.installedGames.get(manage.selectedPosition)).getGameId(), ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getPackageName(), ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getVersionCode(), "MyGameAll", "MyGameAll", "installGame", "", "");
				((GameBaseActivity) manage.context).installApk(str);
			} else {
				((Button) v).setText("免费下载");
			}
		} else if (((Button) v).getText().toString().equals("进入游戏")) {
			((GameBaseActivity) manage.context).sendVoteLog(((GameInfo) manage.installedGames.get(manage.selectedPosition)).getGameId(), ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getPackageName(), ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getVersionCode(), "MyGameAll", "MyGameAll", "enterPlayGame", "", "");
			((GameBaseActivity) manage.context).startGameActivity(((GameInfo) manage.installedGames.get(manage.selectedPosition)).getPackageName(), ((GameInfo) manage.installedGames.get(manage.selectedPosition)).getClassName());
		} else if (((Button) v).getText().toString().equals("重试")) {
			DownloadLock.refresh();
			if (DownloadLock.canDownload(manage.context)) {
				DownloadManager.getInstance().setRunning(false);
				manage.startDownload(manage.selectedPosition, 0);
				((Button) v).setText("等待中");
			} else {
				manage.showMobileDataDialog(false, (Button) v);
			}
		}
	}

	/**
	 * Same label-driven dispatch as handleButtonClick but for update-list rows. It indexes
	 * updateGames and queues with list type 1, which also relabels the update-all text. Unlike the
	 * installed list, a successful retry shows "停止" rather than "等待中".
	 */
	static void handleUpdateClick(QDMyGameViewManage manage, View v) {
		manage.selectedPosition = ((Integer) ((Button) v).getTag());
		if (((Button) v).getText().toString().contains("更新")) {
			DownloadManager.getInstance().setRunning(false);
			DownloadLock.refresh();
			if (DownloadLock.canDownload(manage.context)) {
				manage.startDownload(manage.selectedPosition, 1);
				((Button) v).setText("等待中");
			} else {
				manage.showMobileDataDialog(false, (Button) v);
			}
		} else if (((Button) v).getText().toString().contains("停止")) {
			DownloadManager.getInstance().setRunning(true);
			((Button) v).setText("继续");
		} else if (((Button) v).getText().toString().equals("继续")) {
			DownloadManager.getInstance().setRunning(false);
			manage.startDownload(manage.selectedPosition, 1);
			((Button) v).setText("等待中");
		} else if (((Button) v).getText().toString().equals("安装")) {
			String str = ((GameInfo) manage.updateGames.get(manage.selectedPosition)).getGameAppUrl().substring(1 + ((GameInfo) manage.updateGames.get(manage.selectedPosition)).getGameAppUrl().lastIndexOf('/'));
			if (((GameBaseActivity) manage.context).apkExists(str)) {
				((GameBaseActivity) manage.context).installApk(str);
				((GameBaseActivity) manage.context).sendVoteLog(((GameInfo) manage.updateGames.get(manage.selectedPosition)).getGameId(), ((GameInfo) manage.updateGames.get(manage.selectedPosition)).getPackageName(), ((GameInfo) manage.updateGames.get(manage.selectedPosition)).getVersionCode(), "UpdateGame", "UpdateGame", "installGame", "", "");
			} else {
				((Button) v).setText("免费下载");
			}
		} else if (((Button) v).getText().toString().equals("进入游戏")) {
			((GameBaseActivity) manage.context).startGameActivity(((GameInfo) manage.updateGames.get(manage.selectedPosition)).getPackageName(), ((GameInfo) manage.updateGames.get(manage.selectedPosition)).getClassName());
		} else if (((Button) v).getText().toString().equals("重试")) {
			DownloadLock.refresh();
			if (DownloadLock.canDownload(manage.context)) {
				DownloadManager.getInstance().setRunning(false);
				manage.startDownload(manage.selectedPosition, 1);
				((Button) v).setText("停止");
			} else {
				manage.showMobileDataDialog(false, (Button) v);
			}
		}
	}

	/**
	 * Builds the update tab in the same two passes as buildInstalledList. The bottom "update all"
	 * layout is appended after the game rows, so children 0 to size-1 are still the rows. With no
	 * queued task, file or partial file, a row's button reads "更新".
	 */
	private void buildUpdateList() {
		this.updateItemLayout.removeAllViews();
		for (int i = 0; i < this.updateGames.size(); i++) {
			View localView1 = this.inflater.inflate(R.layout.mygame_listview_item, null);
			localView1.setTag(Integer.valueOf(i));
			this.updateItemLayout.addView(localView1);
		}
		this.updateBottomLayout = ((LinearLayout) this.inflater.inflate(R.layout.game_update_bottom_layout, null));
		this.updateAllText = ((TextView) this.updateBottomLayout.findViewById(R.id.updateAllGame));
		this.updateItemLayout.addView(this.updateBottomLayout);
		for (int j = 0; j < this.updateGames.size(); j++) {
			View localView2 = this.updateItemLayout.getChildAt(j);
			Button localButton = (Button) localView2.findViewById(R.id.actionBtn);
			
			String str1 = ((GameInfo) this.updateGames.get(j)).getGameAppUrl();
			String str2 = str1.substring(1 + str1.lastIndexOf('/'));
			if (DownloadManager.getInstance().getTaskMap().containsKey(str1)) {
				localButton.setText("等待中");
			} else if (((GameBaseActivity) this.context).apkExists(str2)) {
				localButton.setText("安装");
			} else if (((GameBaseActivity) this.context).apkExists(str2 + ".qdtmp")) {
				localButton.setText("继续");
			} else {
				localButton.setText("更新");
			}
			
			localButton.setTag(localView2.getTag());
			ProgressBar localProgressBar = (ProgressBar) localView2.findViewById(R.id.progressBar);
			FrameLayout localFrameLayout = (FrameLayout) localView2.findViewById(R.id.progressLayout);
			TextView localTextView1 = (TextView) localView2.findViewById(R.id.percentText);
			((TextView) localView2.findViewById(R.id.markText)).setText(((GameInfo) this.updateGames.get(j)).getEndOrSeNum());
			GameViewHolder localBaseViewHolder = new GameViewHolder();
			localBaseViewHolder.progressBar = localProgressBar;
			localBaseViewHolder.button = localButton;
			localBaseViewHolder.progressLayout = localFrameLayout;
			localBaseViewHolder.percentText = localTextView1;
			// Tags holders from this list with a source name; the installed-list holders get none.
			localBaseViewHolder.source = "QDMyGameView";
			this.updateHolders.add(localBaseViewHolder);
			((TextView) localView2.findViewById(R.id.gameName)).setText(((GameInfo) this.updateGames.get(j)).getGameName());
			ImageView gameIcon = (ImageView) localView2.findViewById(R.id.gameImg);
			TextView gameType = (TextView) localView2.findViewById(R.id.gameType);
			gameType.setText(((GameInfo) this.updateGames.get(j)).getGameType());
			this.voteLogLoader.loadImage(((GameInfo) this.updateGames.get(j)).getImageUrl(), gameIcon);
			gameIcon.setOnClickListener(new OpenGameDetailListener(this, localView2));
			
			localButton.setOnClickListener(new UpdateButtonListener(this));
		}
		
		// The whole bottom bar is the click target for updating every listed game.
		this.updateBottomLayout.setOnClickListener(new UpdateAllClickListener(this));
	}

	static void setDownloadState(QDMyGameViewManage manage, int position, int listType) {
		manage.startDownload(position, listType);
	}

	/**
	 * Wraps the game's name and URL in a DownloadInfo keyed by its game id and passes it to
	 * GameDownLoadService as the "downLoadQueueMember" extra. Each call re-sends the same reused
	 * service intent with the extra replaced. List type 1 requires buildUpdateList to have run,
	 * since it writes to updateAllText.
	 */
	private void startDownload(int paramInt1, int paramInt2) {  // paramInt1: position, paramInt2: 0 installed list, 1 update list
		DownloadInfo localDownLoadInfo = null;
		if (paramInt2 == 0) {
			Integer localInteger = Integer.valueOf(paramInt1);
			String str1 = ((GameInfo) this.installedGames.get(paramInt1)).getGameName();
			String str2 = ((GameInfo) this.installedGames.get(paramInt1)).getGameAppUrl();
			localDownLoadInfo = new DownloadInfo(str1, str2);
			localDownLoadInfo.setKey(((GameInfo) this.installedGames.get(paramInt1)).getGameId());
		} else if (paramInt2 == 1) {
			this.updateAllText.setText("正在更新");
			Integer localInteger = Integer.valueOf(paramInt1);
			String str1 = ((GameInfo) this.updateGames.get(paramInt1)).getGameName();
			String str2 = ((GameInfo) this.updateGames.get(paramInt1)).getGameAppUrl();
			localDownLoadInfo = new DownloadInfo(str1, str2);
			localDownLoadInfo.setKey(((GameInfo) this.updateGames.get(paramInt1)).getGameId());
		}
		this.serviceIntent.putExtra("downLoadQueueMember", localDownLoadInfo);
		this.context.startService(this.serviceIntent);
	}

	/**
	 * Finds the row whose game URL equals the given URL in the list of the current tab. It then
	 * points DownloadManager at that row's holder and installs a progress callback bound to the
	 * URL and row index. A URL not in that list leaves the DownloadManager callbacks unchanged.
	 */
	public final void bindDownloadProgress(String paramString) {
		int downloadBoxPosition = -1;
		if (this.mode == 0) {
			for (int i = 0; ;i++) {
				if (i >= this.installedGames.size()) {
					break;
				}
				if (((GameInfo) this.installedGames.get(i)).getGameAppUrl().equals(paramString)) {
					downloadBoxPosition = i;
					break;
				}
			}
		} else if (this.mode == 1) {
			for (int k = 0; ; k++) {
				if (k >= this.updateGames.size()) {
					break;
				}
				if (((GameInfo) this.updateGames.get(k)).getGameAppUrl().equals(paramString)) {
					downloadBoxPosition = k;
					break;
				}
			}
		}
		// -1 is the not-found marker from the searches above.
		int position = Integer.valueOf(downloadBoxPosition);
		if (position != -1) {
			DownloadManager downloadManager = DownloadManager.getInstance();
			GameViewHolder holder = null;
			if (this.mode == 0) {
				holder = (GameViewHolder) this.installHolders.get(position);
			} else if (this.mode == 1) {
				holder = (GameViewHolder) this.updateHolders.get(position);
			}
			downloadManager.setNotifyHandler(holder);
			DownloadManager.getInstance().setProgressCallback(new DownloadProgressListener(this, paramString, position));
		}
	}

	/**
	 * Hides the progress area (8 is View.GONE) and sets the button label for the row whose URL
	 * matches, searching only the list of the current tab. If no row matches, nothing changes.
	 */
	static void updateStatus(QDMyGameViewManage manage, String url, String text) {
		int boxItemPosition;
		if (manage.mode == 1) {
			int j = 0;
			while (true) {
				if (j >= manage.updateGames.size()) {
					boxItemPosition = -1;
					break;
				}
				if (((GameInfo) manage.updateGames.get(j)).getGameAppUrl().equals(url)) {
					boxItemPosition = j;
					break;
				}
				j++;
			}
			GameViewHolder holder = null;
			if (boxItemPosition != -1) {
				holder = (GameViewHolder) manage.updateHolders.get(boxItemPosition);
			}
			if (holder != null) {
				holder.progressLayout.setVisibility(8);
				holder.button.setText(text);
			}
		} else if (manage.mode == 0) {
			int i = 0;
			while (true) {
				if (i >= manage.installedGames.size()) {
					boxItemPosition = -1;
					break;
				}
				if (((GameInfo) manage.installedGames.get(i)).getGameAppUrl().equals(url)) {
					boxItemPosition = i;
					break;
				}
				i++;
			}
			GameViewHolder holder = null;
			if (boxItemPosition != -1) {
				holder = (GameViewHolder) manage.installHolders.get(boxItemPosition);
			}
			if (holder != null) {
				holder.progressLayout.setVisibility(8);
				holder.button.setText(text);
			}
		}
	}

	/**
	 * Registers a GameDataCallback as the DownloadManager status callback for this screen.
	 */
	public final void refresh() {
		DownloadManager.getInstance().setStatusCallback(new GameDataCallback(this));
	}

	/**
	 * Clears every list and both holder lists, then rebuilds serverGames from the "Data" array.
	 * Each entry must have all ten keys read below. If entry 3 lacks one, getString throws,
	 * entries 1 and 2 stay parsed, and the rank-zero pass is skipped. The finally block still
	 * calls setGameList with whatever was parsed, so the screen is always rebuilt.
	 */
	static void handleGameList(QDMyGameViewManage manage, JSONObject data) {
		manage.serverGames.clear();
		manage.installedGames.clear();
		manage.updateGames.clear();
		manage.rankZeroGames.clear();
		manage.compactItems.clear();
		manage.installHolders.clear();
		manage.updateHolders.clear();
		try {
			JSONArray dataList = data.getJSONArray("Data");
			for (int i = 0; i < dataList.length(); i++) {
				JSONObject serverGame = dataList.getJSONObject(i);
				
				String str1 = serverGame.getString("Rank");
				GameInfo itemGame = new GameInfo();
				itemGame.setGameId(serverGame.getString("GameId"));
				itemGame.setGameName(serverGame.getString("GameName"));
				itemGame.setImageUrl(serverGame.getString("ImageUrl"));
				itemGame.setRank(str1);
				itemGame.setVersion(serverGame.getString("VerSion"));
				itemGame.setPackageName(serverGame.getString("PackageName"));
				itemGame.setGameAppUrl(serverGame.getString("GameAppUrl"));
				itemGame.setClassName(serverGame.getString("ClassName"));
				itemGame.setGameType(serverGame.getString("Gametype"));
				itemGame.setEndOrSeNum(serverGame.getString("EndOrseNum"));
				
				manage.serverGames.add(itemGame);
			}

			// Only games with Rank exactly "0" go to the hot list used when nothing is installed.
			for (GameInfo game : (List<GameInfo>)manage.serverGames) {
				if (game.getRank().equals("0")) {
					manage.rankZeroGames.add(game);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			manage.setGameList((List)manage.serverGames);
		}
	}

	/**
	 * Compares each game's package name with the installed packages. A game's version string is
	 * flattened by dropping the dots and compared as text with the installed versionCode. For
	 * example, "1.0.5" becomes "105", which differs from an installed versionCode of 104, so that
	 * game lands in both installedGames and updateGames. The installed-list builder runs only when
	 * at least one game matched; otherwise the hot list is shown. The update list and its count
	 * badge appear only when some version differs.
	 */
	public final void setGameList(List allGames) {
		
		this.installedPackages = this.context.getPackageManager().getInstalledPackages(0);
		this.itemLayout.removeAllViews();
		this.updateItemLayout.removeAllViews();
		for (int i = 0; i < allGames.size(); i++) {
			
			String installedPackage = ((GameInfo) allGames.get(i)).getPackageName();
			String str2 = ((GameInfo) allGames.get(i)).getVersionCode();
			// split takes a regex, so the dot has to be escaped to split on a literal '.'.
			String[] gameVersionCode =  str2.split("\\.");
			
			String str3 = "";
			for (int n = 0; n < gameVersionCode.length; n++) {
				str3 = new StringBuilder(String.valueOf(str3)).append(gameVersionCode[n]).toString();
			}
			for (int k = 0; k < this.installedPackages.size(); k++) {
				if (((PackageInfo) this.installedPackages.get(k)).packageName.equals(installedPackage)) {
					this.installedGames.add((GameInfo) allGames.get(i));
					if (!str3.equals(String.valueOf(((PackageInfo) this.installedPackages.get(k)).versionCode))) {
						this.updateGames.add((GameInfo) allGames.get(i));
					}
				}
			}
		}
		// Runs after the package match so downloaded but not yet installed games are appended to
		// the installed list and get an "安装" button.
		collectDownloadedGames(allGames);
		if (this.installedGames.size() != 0) {
			this.scrollView.setVisibility(0);
			this.noGameImage.setVisibility(8);
			buildInstalledList();
		} else {
			// With nothing installed the tab bar and scroll area are hidden (8 is View.GONE) and
			// the empty image plus hot list take their place.
			this.gameTypeLayout.setVisibility(8);
			this.noGameImage.setVisibility(0);
			this.scrollView.setVisibility(8);
			buildCompactItems(this.rankZeroGames);
			MyGameAdapter localMyGameListAdapter = new MyGameAdapter(this);
			this.hotGameList.setAdapter(localMyGameListAdapter);
		}
		if (this.updateGames.size() == 0) {
			this.updateNumText.setVisibility(8);
		} else {
			this.updateNumText.setVisibility(0);
			this.updateNumText.setText(String.valueOf(this.updateGames.size()));
			buildUpdateList();
		}
		refreshDownloadStates();
	}

	/**
	 * Packs the games two per entry so each hot-list row can show a pair. With 5 games, i takes 0,
	 * 2 and 4, giving 3 entries, and the last has its second-game fields set to null. Entries are
	 * appended to compactItems, which is cleared only in handleGameList.
	 */
	private void buildCompactItems(List<GameInfo> games) {
		for (int i = 0; i < games.size(); i += 2) {
			
			GameInfo localGameInfo1 = (GameInfo) games.get(i);
			CompactGameItem localCompactItem = new CompactGameItem();
			
			localCompactItem.setGameId(localGameInfo1.getGameId());
			localCompactItem.setGameName(localGameInfo1.getGameName());
			localCompactItem.setImageUrl(localGameInfo1.getImageUrl());
			localCompactItem.setPackageName(localGameInfo1.getPackageName());
			localCompactItem.setVersionCode(localGameInfo1.getVersionCode());
			localCompactItem.setEndOrSeNum(localGameInfo1.getEndOrSeNum());
			if (games.size() <= i + 1) {
				localCompactItem.setSecondGameId(null);
				localCompactItem.setSecondGameName(null);
				localCompactItem.setSecondImageUrl(null);
				localCompactItem.setSecondPackageName(null);
				localCompactItem.setSecondVersionCode(null);
				localCompactItem.setSecondVersionCode(null);
			} else {
				GameInfo localGameInfo2 = (GameInfo) games.get(i + 1);
				localCompactItem.setSecondGameId(localGameInfo2.getGameId());
				localCompactItem.setSecondGameName(localGameInfo2.getGameName());
				localCompactItem.setSecondImageUrl(localGameInfo2.getImageUrl());
				localCompactItem.setSecondPackageName(localGameInfo2.getPackageName());
				localCompactItem.setSecondVersionCode(localGameInfo2.getVersionCode());
				localCompactItem.setSecondEndOrSeNum(localGameInfo2.getEndOrSeNum());
			}
			
			this.compactItems.add(localCompactItem);
		}
	}

	/**
	 * Adds to installedGames each game whose APK file name appears among the downloaded files and
	 * whose package is not installed on the device.
	 */
	private void collectDownloadedGames(List<GameInfo> allGames) {
		List downloadedFiles = ((GameBaseActivity) this.context).listDownloadedFiles();
		for (int j = 0; j < allGames.size(); j++) {
			String str1 = ((GameInfo) allGames.get(j)).getGameAppUrl();
			String str2 = str1.substring(1 + str1.lastIndexOf('/'));
			for (int k = 0; k < downloadedFiles.size(); k++) {
				if ((((String) downloadedFiles.get(k)).equals(str2)) && (!((GameBaseActivity) this.context).isPackageInstalled(((GameInfo) allGames.get(j)).getPackageName()))) {
					this.installedGames.add((GameInfo) allGames.get(j));
				}
			}
		}
	}

	static void showMobileDataDialogAccess(QDMyGameViewManage manage) {
		manage.showMobileDataDialog(true, null);
	}

	/**
	 * Asks for confirmation before downloading off wifi. isAllUpdate and the clicked button, null
	 * for update-all, are passed to the confirm listener so it can resume the right action.
	 * Cancelling goes to MobileDataCancelListener.
	 */
	private void showMobileDataDialog(boolean isAllUpdate, Button button) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
		
		localBuilder.setMessage("当前非wifi网络,是否确认下载？");
		localBuilder.setTitle("温馨提示");
		localBuilder.setPositiveButton("确认", new UpdateConfirmListener(this, isAllUpdate, button));
		localBuilder.setNegativeButton("取消", new MobileDataCancelListener(this));
		localBuilder.create().show();
	}

	/**
	 * Reads the URL that DownloadManager reports as its status. If that URL belongs to any
	 * installed or update game, it marks the manager active. Each loop stops at its first match.
	 */
	public final void refreshDownloadStates() {
		String gameAppUrl = DownloadManager.getInstance().getStatus();
		for (GameInfo installedGame : (List<GameInfo>) this.installedGames) {
			if (((GameInfo) installedGame).getGameAppUrl().equals(gameAppUrl)) {
				DownloadManager.getInstance().setActive(true);
				break;
			}
		}
		for (GameInfo updateGame : (List<GameInfo>) this.updateGames) {
			if (((GameInfo) updateGame).getGameAppUrl().equals(gameAppUrl)) {
				DownloadManager.getInstance().setActive(true);
				break;
			}
		}
	}

	/**
	 * Shows the loading bar and runs GameListLoader through the activity's background runner.
	 */
	public final void loadData() {
		this.loadingBar.setVisibility(0);
		((BaseActivity) this.context).runInBackground(new GameListLoader(this));
	}

	/**
	 * A click on the all-games tab goes to ShowAllListener; any other view is treated as the
	 * update tab.
	 */
	static void selectTab(QDMyGameViewManage manage, View v) {
		if (v == manage.allGameText) {
			new ShowAllListener(manage).onClick(v);
		} else {
			new GameTabClickListener(manage).onClick(v);
		}
	}

	/**
	 * The intent is built with the given context but started through this.context, which must be
	 * an Activity for the transition call. The extra is stored under the given key.
	 */
	public final void startActivityWithExtra(Context context, Class clazz, String extra, String key) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, extra);
		this.context.startActivity(intent);
		((Activity) this.context).overridePendingTransition(R.anim.activity_visible, R.anim.activity_gone);
	}
}
