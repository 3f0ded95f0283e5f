/*
 * An activity for a three-page game center: it reads a game catalogue from JSON, sorts the games
 * into lists using the installed packages, the APK files on disk and the active download tasks,
 * and hands those lists to one page manager per tab. At startup, onCreate launches a background
 * fetch task, and parseGameData then parses the response, binds the tab listeners and builds the
 * pages through initViewManagers. The shared GameInfo lists are rebuilt in place by
 * refreshGameItem, which also runs on restart. checkVersions has to run before the other list
 * builders because it clears downloadingGames, and collectRecentPlayed searches that list.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.Game.DownloadLock;
import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDGameActivity extends GameBaseActivity {

	/**
	 * Holds the pager's pages in tab order, filled by initViewManagers; the adapter is given this
	 * same list, so anything added here shows up after notifyDataSetChanged.
	 */
	private List<QDViewPagerMangerBase> viewManagers = new ArrayList<QDViewPagerMangerBase>();
	private List<GameInfo> vouchList = new ArrayList<GameInfo>();
	private List<GameInfo> gameList = new ArrayList<GameInfo>();
	private List<GameInfo> notDownloadedList = new ArrayList<GameInfo>();
	private List<GameInfo> recentPlayedList = new ArrayList<GameInfo>();
	private List<GameInfo> alreadyInstalledList = new ArrayList<GameInfo>();
	/**
	 * Backs the "my games" page: installed catalogue games, games with a local APK or temp file,
	 * and games with an active download task.
	 */
	private List<GameInfo> downloadingGames = new ArrayList<GameInfo>();
	private List<GameInfo> extraList = new ArrayList<GameInfo>();
	/**
	 * Snapshot of the installed packages, taken in onCreate and taken again on every full refresh,
	 * so version checks see installs done while the activity was stopped.
	 */
	public List<PackageInfo> packages;
	private QDViewPager gameViewPager;
	private ViewPagerAdapter gamePagerAdapter;
	private TextView gameHallText, myGameText, bambusaText, messageText;
	private GameMessage gameMsgInfo;
	private ImageView readImg;
	private GameHallViewManage gameHallViewManage;
	private MyGameViewManage myGameViewManage;
	private GameMessageViewManage messageViewManage;
	private Context context;
	private Handler handler2;
	private LinearLayout loadingBar;

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.qidian_game_activity_layout);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = this;
		// Lets other classes in the package read this activity's private fields through the static
		// accessors at the end of the class.
		handler2 = new ActivityHandler(this);
		loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
		readImg = (ImageView) findViewById(R.id.readImg);
		readImg.setOnClickListener(new GameActivityFinishListener(this));
		gameViewPager = (QDViewPager) findViewById(R.id.gameViewPager);
		gamePagerAdapter = new ViewPagerAdapter(this, viewManagers);
		gameViewPager.setAdapter(gamePagerAdapter);
		gameHallText = (TextView) findViewById(R.id.gameHallText);
		// A disabled tab text marks the selected tab, so the hall tab starts out selected.
		gameHallText.setEnabled(false);
		myGameText = (TextView) findViewById(R.id.myGameText);
		bambusaText = (TextView) findViewById(R.id.bambusaText);
		messageText = (TextView) findViewById(R.id.messageText);
		loadInstalledPackages();
		DownloadLock.init();
		// Without a network, no fetch runs, so no listeners are bound and no pages are built.
		if (DownloadLock.isNetworkAvailable(context)) {
			loadingBar.setVisibility(View.VISIBLE);
			((BaseActivity)context).runInBackground(new GameListFetchTask(this));
		} else {
			Toast.makeText(context, "加载失败,请检查网络", 5000).show();
		}
	}

	private void bindListeners() {
		gameViewPager.setOnPageChangeListener(new GameTabPageListener(this));
		gameHallText.setOnClickListener(new GameHallClickListener(this));
		myGameText.setOnClickListener(new QDGameClickListener(this));
		messageText.setOnClickListener(new GameActivityRefreshListener(this));
	}

	public final void showMyGameTab() {
		updateTabState(myGameText);
		gameViewPager.setCurrentItem(1, true);
	}

	/**
	 * Fills vouchList from GetFirstVouch, gameList from GetGameList and gameMsgInfo from
	 * NewGameMsgInfo, all under the Data object. A JSONException stops parsing at the failing
	 * entry and keeps whatever was already added. The finally block still binds listeners and
	 * builds the pages, so the screen appears even with partial data.
	 */
	static void parseGameData(QDGameActivity activity, JSONObject jsonObject) {
		JSONObject data = null;
		try {
			data = jsonObject.getJSONObject("Data");
			JSONArray jsonArray1 = data.getJSONArray("GetFirstVouch");
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
				GameInfo gameInfo2 = new GameInfo();
				gameInfo2.setUrl(jsonObject2.getString("Content"));
				gameInfo2.setName(jsonObject2.getString("Name"));
				gameInfo2.setImageUrl(jsonObject2.getString("ImageUrl"));
				gameInfo2.setType(jsonObject2.getString("Type"));
				activity.vouchList.add(gameInfo2);
			}
			JSONArray jsonArray2 = data.getJSONArray("GetGameList");
			String rank = null;
			for (int i = 0; i < jsonArray2.length(); i++) {
				JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
				rank = jsonObject2.getString("Rank");
				GameInfo gameInfo = new GameInfo();
				gameInfo.setGameId(jsonObject2.getString("GameId"));
				gameInfo.setName(jsonObject2.getString("GameName"));
				gameInfo.setImageUrl(jsonObject2.getString("ImageUrl"));
				gameInfo.setEndorseNum(jsonObject2.getString("EndOrseNum"));
				gameInfo.setGameAppUrl(jsonObject2.getString("GameAppUrl"));
				gameInfo.setVersion(jsonObject2.getString("VerSion"));
				gameInfo.setRank(rank);
				gameInfo.setPackageName(jsonObject2.getString("PackageName"));
				gameInfo.setGameType(jsonObject2.getString("Gametype"));
				gameInfo.setGameSize(jsonObject2.getString("GameSize"));
				gameInfo.setClassName(jsonObject2.getString("ClassName"));
				gameInfo.setType(jsonObject2.getString("Type"));
				activity.gameList.add(gameInfo);
			}
			JSONObject gameInfo = null;
			activity.gameMsgInfo = new GameMessage();
			gameInfo = data.getJSONObject("NewGameMsgInfo");
			// The toString check catches a message object that prints as the text "null".
			if (gameInfo != null && !gameInfo.toString().equals("null")) {
				activity.gameMsgInfo.setMsgId(gameInfo.getString("MsgId"));
				activity.gameMsgInfo.setTitle(gameInfo
						.getString("MsgTitle"));
				activity.gameMsgInfo.setRelNewsId(gameInfo
						.getString("RelNewsId"));
				activity.gameMsgInfo
						.setMsgType(gameInfo.getString("MsgType"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			activity.bindListeners();
			activity.initViewManagers();
		}
	}

	/**
	 * Rebuilds downloadingGames from scratch with the catalogue games whose package is installed,
	 * and flags each one as updatable when its version differs. The catalogue version has its dots
	 * removed before comparing: "1.2.3" becomes "123", which matches only an installed versionCode
	 * of 123.
	 */
	private void checkVersions() {
		String str = "";
		String[] strArr = null;
		String packageName = null;
		downloadingGames.clear();
		for (int i = 0; i < gameList.size(); i++) {
			packageName = ((GameInfo) gameList.get(i)).getPackageName();
			strArr = ((GameInfo) gameList.get(i)).getVersion().split("\\.");
			str = "";
			for (int j = 0; j < strArr.length; j++) {
				str = str + strArr[j];
			}
			for (int j = 0; j < packages.size(); j++) {
				if (((PackageInfo) packages.get(j)).packageName
						.equals(packageName)) {
					if (!str.equals(String
							.valueOf(((PackageInfo) packages.get(j)).versionCode))) {
						gameList.get(i).setUpdatable(true);
					} else {
						gameList.get(i).setUpdatable(false);
					}
					downloadingGames.add(((GameInfo) gameList.get(i)));
				}
			}
		}
	}

	/**
	 * Collects games that have a downloaded APK, or its .qdtmp partial file, but are not yet
	 * installed. The file name is the part of the URL after the last slash, so
	 * ".../files/game.apk" gives "game.apk". A game that has both files is added twice.
	 */
	private void verificationDownload() {
		String str = null;
		alreadyInstalledList.clear();
		for (int i = 0; i < gameList.size(); i++) {
			str = ((GameInfo) gameList.get(i)).getUrl();
			str = str.substring(str.lastIndexOf('/') + 1);
			String packageName = ((GameInfo) gameList.get(i)).getPackageName();
			if ((apkExists(str)) && (!isPackageInstalled(packageName))) {
				alreadyInstalledList.add(gameList.get(i));
			}
			if ((apkExists(str + ".qdtmp")
					&& (!isPackageInstalled(packageName)))) {
				alreadyInstalledList.add(gameList.get(i));
			}
		}
	}

	/**
	 * Picks at most one game: the first entry in downloadingGames whose package matches the stored
	 * lastPlayGame setting and is still installed. The empty default means nothing is picked, so
	 * this must run after checkVersions has refilled downloadingGames.
	 */
	private void collectRecentPlayed() {
		recentPlayedList.clear();
		String packageName = DataRequestHelper.getSettingOrDefault(getDataStore(),
				"lastPlayGame", "");
		if (!packageName.equals("")) {
			for (int i = 0; i < downloadingGames.size(); i++) {
				GameInfo temp = downloadingGames.get(i);
				if (packageName.equals(temp.getPackageName())
						&& isPackageInstalled(packageName)) {
					recentPlayedList.add(temp);
					break;
				}
			}
		}
	}

	/**
	 * A game counts as not downloaded only when all four checks fail: no APK, no temp file, not
	 * installed and no download task keyed by its URL.
	 */
	private void collectNotDownloaded() {
		notDownloadedList.clear();
		for (GameInfo extra : gameList) {
			String packageName = extra.getPackageName();
			String url = extra.getUrl();
			String fileName = url.substring(url.lastIndexOf('/') + 1);
			if (!apkExists(fileName)
					&& !apkExists(fileName + ".qdtmp")
					&& !isPackageInstalled(packageName)
					&& !DownloadManager.getInstance().getTaskMap()
							.containsKey(url)) {
				notDownloadedList.add(extra);
			}
		}
	}

	/**
	 * Despite its name, this appends the games that have a download task keyed by their URL to
	 * downloadingGames, without clearing the list first.
	 */
	private void collectInstalledGames() {
		Map taskMap = DownloadManager.getInstance()
				.getTaskMap();
		for (GameInfo downedGame : gameList) {
			if (taskMap.containsKey(downedGame.getUrl())) {
				downloadingGames.add(downedGame);
			}
		}
	}

	/**
	 * With a game, this removes it from the not-downloaded list by URL and appends it to
	 * downloadingGames. With null, it reruns the whole pipeline in the same order as
	 * initViewManagers. Either way, the recent-played entry is then recomputed and the pages are
	 * redrawn.
	 */
	public final void refreshGameItem(GameInfo gameInfo) {
		if (gameInfo != null) {
			for (int i = 0; i < notDownloadedList.size(); i++) {
				if (((GameInfo) notDownloadedList.get(i)).getUrl().equals(
						gameInfo.getUrl())) {
					notDownloadedList.remove(i);
				}
			}
			downloadingGames.add(gameInfo);
		} else if (gameInfo == null) {
			loadInstalledPackages();
			checkVersions();
			verificationDownload();
			collectRecentPlayed();
			collectNotDownloaded();
			downloadingGames.addAll(alreadyInstalledList);
			collectInstalledGames();
		}
		collectRecentPlayed();
		if (myGameViewManage != null) {
			// Clears the selected row on the "my games" page, because its positions may have moved
			// after the list changed.
			myGameViewManage.selectedPosition = -1;
			myGameViewManage.adapter.setList(downloadingGames);
		}
		if (gameHallViewManage != null) {
			gameHallViewManage.refresh();
			gameHallViewManage.expandAdapter.notifyDataSetChanged();
		}
		if (gamePagerAdapter != null) {
			gamePagerAdapter.notifyDataSetChanged();
		}
	}

	protected void onRestart() {
		super.onRestart();
		// A full refresh here picks up installs, uninstalls and finished downloads that happened
		// while the activity was in the background.
		refreshGameItem(null);
		if(myGameViewManage != null){
			myGameViewManage.refresh();
		}
	}

	/**
	 * The pages are added in tab order: index 0 is the hall, 1 is my games (the index
	 * showMyGameTab selects) and 2 is messages. MyGameViewManage receives downloadingGames itself,
	 * so later rebuilds of that list reach it once its adapter is reset.
	 */
	private void initViewManagers() {
		checkVersions();
		verificationDownload();
		collectRecentPlayed();
		collectNotDownloaded();
		downloadingGames.addAll(alreadyInstalledList);
		collectInstalledGames();
		gameHallViewManage = new GameHallViewManage(context, layoutInflater,
				gameViewPager, vouchList, gameMsgInfo);
		viewManagers.add(gameHallViewManage);// tab1的item
		myGameViewManage = new MyGameViewManage(context, layoutInflater,
				gameStatHelper, downloadingGames);
		viewManagers.add(myGameViewManage);// tab2的item
		messageViewManage = new GameMessageViewManage(context, layoutInflater,
				networkHelper, gameViewPager);
		viewManagers.add(messageViewManage);// tab3的item
		gamePagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the two lists the caller passes in, as parallel lists: the title at index i goes with
	 * the game list at index i. When both source lists are non-empty, "recent" comes before "not
	 * downloaded". When both are empty, both outputs stay empty. The tabs hold the live lists, not
	 * copies.
	 */
	public final void buildTabs(List<String> tabList, List<List<GameInfo>> tabs) {
		tabList.clear();
		tabs.clear();
		if (recentPlayedList.size() == 0 && notDownloadedList.size() != 0) {
			tabList.add("未下载");
			tabs.add(notDownloadedList);
		} else if (notDownloadedList.size() == 0 && recentPlayedList.size() != 0) {
			tabList.add("最近玩过");
			tabs.add(recentPlayedList);
		} else if (recentPlayedList.size() == 0 && notDownloadedList.size() == 0) {
		} else {
			tabList.add("最近玩过");
			tabList.add("未下载");
			tabs.add(recentPlayedList);
			tabs.add(notDownloadedList);
		}
	}

	private void loadInstalledPackages() {
		PackageManager pm = context.getPackageManager();
		packages = pm.getInstalledPackages(0);
	}

	static void selectTab(QDGameActivity activity, TextView paramTextView) {
		activity.updateTabState(paramTextView);
	}

	/**
	 * Disables the chosen tab and enables the others. A tab whose id matches none of the three
	 * branches is only disabled, and the other tabs are left as they were.
	 */
	private void updateTabState(TextView paramTextView) {
		paramTextView.setEnabled(false);
		if (paramTextView.getId() == R.id.gameHallText) {
			myGameText.setEnabled(true);
			bambusaText.setEnabled(true);
			messageText.setEnabled(true);
		} else if (paramTextView.getId() == R.id.myGameText) {
			gameHallText.setEnabled(true);
			bambusaText.setEnabled(true);
			messageText.setEnabled(true);
		} else if (paramTextView.getId() == R.id.messageText) {
			gameHallText.setEnabled(true);
			myGameText.setEnabled(true);
			bambusaText.setEnabled(true);
		}
	}

	static Context getActivityContext(QDGameActivity activity) {
		return activity.context;
	}

	static TextView getMessageText(QDGameActivity activity) {
		return activity.messageText;
	}

	static TextView getMyGameText(QDGameActivity activity) {
		return activity.myGameText;
	}

	static TextView getGameHallText(QDGameActivity activity) {
		return activity.gameHallText;
	}

	static QDViewPager getGameViewPager(QDGameActivity activity) {
		return activity.gameViewPager;
	}

	static GameMessageViewManage getMessageViewManage(QDGameActivity activity) {
		return activity.messageViewManage;
	}

	static Handler getHandler(QDGameActivity activity) {
		return activity.handler2;
	}

	static LinearLayout getLoadingBar(QDGameActivity activity) {
		return activity.loadingBar;
	}
}
