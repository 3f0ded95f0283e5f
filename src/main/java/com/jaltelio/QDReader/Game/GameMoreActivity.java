/*
 * Fetches a paged game list as JSON, draws one row per loaded game with an action button, and
 * turns button clicks into queued downloads, installs or game launches. onCreate sets up the
 * pager, the download service intent and the footer before the first requestGameList, which runs a
 * NetworkCallback in the background. handleGameList appends each parsed page to games and then
 * rebuilds every row and the holders list, so row index, holder index and games index always
 * match. The button label is the per-row state: updateButtonState chooses it and handleButtonClick
 * branches on it. The static accessors give the separate listener, handler and callback classes
 * access to this activity's private fields.
 */
package com.jaltelio.QDReader.Game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameViewHolder;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.GameDownLoadService;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//游戏中心更多游戏界面
public class GameMoreActivity extends GameBaseActivity {
    
    private GamePager pager;//游戏分页类
    private List games = new ArrayList();//所有游戏
    private List pageGames = new ArrayList();//当前页的游戏
    private LinearLayout loadingBar, footerView;//加载条，底部加载区
    private LinearLayout itemLayout;
    private TextView footerText;
    private String rank;//游戏列表的rank参数
    private int pageIndex = 1, selectedPosition;//游戏页面索引，当前点击的游戏索引
    private Context context;
    private ImageLoader imageLoader;//单独的图片加载类
    private List cachedGames = new ArrayList();
    private List holders = new ArrayList();//游戏视图容器，保存控件引用
    private Handler handler;
    private ImageView backButton;
    private Intent serviceIntent;//下载服务
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.game_more_layout);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = this;
        imageLoader = new ImageLoader((BaseActivity)context);
        pager = new GamePager(this, (byte) 0);
        // The launching intent must carry extras with a "rank" entry; if it has no extras at all,
        // getExtras() returns null and this line throws.
        rank = this.getIntent().getExtras().getString("rank");
        pager.setRank(rank);
        if (serviceIntent == null){
            // One intent is reused for every queued download; each queueDownload call overwrites
            // its "downLoadQueueMember" extra before starting the service.
            serviceIntent = new Intent(context, GameDownLoadService.class);
        }
        //页面底部
        footerView = (LinearLayout) layoutInflater.inflate(R.layout.bookstore_booklist_footer, null);
        // The footer must exist before requestGameList runs, because requestGameList reads
        // footerText to decide whether to show the loading bar.
        footerText = (TextView)footerView.findViewById(R.id.bookstore_booklist_footer_name);
        loadingBar = (LinearLayout) findViewById(R.id.loadingBar);//加载条
        backButton = (ImageView) findViewById(R.id.btnBack);
        handler = new GameMoreHandler(this);
        requestGameList();
        backButton.setOnClickListener(new GameMoreCloseClickListener(this));
        footerView.setOnClickListener(new LoadMoreListener(this));
        // Registers this activity as the DownloadManager status callback; onRestart calls this
        // again when the activity comes back.
        loadGameList();
    }

    /**
     * Static accessors and forwarders let the separate listener, handler and callback classes read
     * fields and call methods of a given activity.
     */
    static Context getContext(GameMoreActivity activity) {
        return activity.context;
    }

    static List getGames(GameMoreActivity activity) {
        return activity.games;
    }

    static TextView getFooterText(GameMoreActivity activity) {
        return activity.footerText;
    }

    static LinearLayout getLoadingBar(GameMoreActivity activity) {
        return activity.loadingBar;
    }

    static Handler getHandler(GameMoreActivity activity) {
        return activity.handler;
    }

    static int getSelectedPosition(GameMoreActivity activity) {
        return activity.selectedPosition;
    }

    static void startDownload(GameMoreActivity activity, int position) {
        activity.startDownload(position);
    }

    static void handleButtonClick(GameMoreActivity activity, View view) {
        activity.handleButtonClick(view);
    }

    static void handleGameList(GameMoreActivity activity, JSONObject jsonObject) {
        activity.handleGameList(jsonObject);
    }

    //注册下载状态回调
    private void loadGameList(){
        DownloadManager.getInstance().setStatusCallback(new GameMoreCallback(this));
    }
    
    //根据下载地址关联下载进度显示
    public final void cancelDownload(String url) {
        //根据下载地址找到当前任务所在的索引
        Integer id = -1;
        // Linear search by download URL; the first matching game wins, and id stays -1 if no
        // loaded game has this URL.
        for (int j = 0; j < games.size(); j++){
            if (((GameInfo) games.get(j)).getGameAppUrl().equals((Object)url)){
                id = j;
                break;
            }
        }
        if (id != -1){
            // holders and games share indexes because handleGameList builds both in one pass, so a
            // URL matching games[2] wires progress to the holder of row 2; with no match nothing
            // is registered.
            DownloadManager.getInstance().setNotifyHandler((GameViewHolder)holders.get(id));
            DownloadManager.getInstance().setProgressCallback(new GameDownloadProgressListener(this, id));
        }
    }
    
    //获得更多游戏
    void handleGameList(JSONObject jsonObject) {
        // Cleared first so that only this response's games are appended to the accumulated list.
        pageGames.clear();
        try {
            // A JSON null under "Data" reads back as the string "null", which means no more pages:
            // the footer is hidden and a toast is shown.
            if (!jsonObject.getString("Data").equals("null")) {
                // This local array shadows the games field; the field is reached through
                // this.games below.
                JSONArray games = jsonObject.getJSONArray("Data");
                for (int i = 0; i < games.length(); i++) {
                    JSONObject gameObj = games.getJSONObject(i);
                    String rank = gameObj.getString("Rank");
                    GameInfo gameInfo = new GameInfo();
                    gameInfo.setGameId(gameObj.getString("GameId"));
                    gameInfo.setGameName(gameObj.getString("GameName"));
                    gameInfo.setImageUrl(gameObj.getString("ImageUrl"));
                    gameInfo.setRank(rank);
                    gameInfo.setVersion(gameObj.getString("VerSion"));
                    gameInfo.setGameAppUrl(gameObj.getString("GameAppUrl"));
                    gameInfo.setGameType(gameObj.getString("Gametype"));
                    gameInfo.setPackageName(gameObj.getString("PackageName"));
                    gameInfo.setEndOrseNum(gameObj.getString("EndOrseNum"));
                    gameInfo.setClassName(gameObj.getString("ClassName"));
                    pageGames.add(gameInfo);
                }
                // The page index advances only after a whole page has parsed, so the next request
                // asks for the following page.
                pageIndex = pageIndex + 1;
                pager.setPageIndex(pageIndex);
                // A page with fewer than 10 entries is treated as the last one, so 7 entries give
                // "全部加载完毕" and 10 give "点击加载更多".
                if(games.length()<10){
                    footerText.setText("全部加载完毕");
                }else{
                    footerText.setText("点击加载更多");
                }
                //刷新
                this.games.addAll(pageGames);
                // If any loaded game's URL equals the manager's current status value, the manager
                // is marked active; with no match the flag is left as it was.
                String activePack = DownloadManager.getInstance().getStatus();
                Iterator iterator = this.games.iterator();
                while(iterator.hasNext()){
                    GameInfo gb=(GameInfo)iterator.next();
                    if(gb.getGameAppUrl().equals(activePack)){
                        DownloadManager.getInstance().setActive(true);//判断集合中是否存在活跃下载，true
                        break;
                    }
                }
                int num = games.length();
                itemLayout = (LinearLayout) this.findViewById(R.id.itemLayout);
                // The whole list is redrawn from the start on each page, so rows and holders cover
                // every loaded game and not just the new page.
                itemLayout.removeAllViews();//清空列表，
                holders.clear();
                for (int i = 0; i < this.games.size(); i++){
                    View item = layoutInflater.inflate(R.layout.mygame_listview_item, null);
                    item.setTag(i);
                    itemLayout.addView(item);
                    item.setOnClickListener(new GameMoreItemClickListener(this));
                }
                //页面底部
                footerView = (LinearLayout) layoutInflater.inflate(R.layout.bookstore_booklist_footer, null);
                footerView.setOnClickListener(new LoadMoreListener(this));
                // This local footerText shadows the field and labels only the new footer view.
                TextView footerText = (TextView)footerView.findViewById(R.id.bookstore_booklist_footer_name);
                if(num<10) {
                    footerText.setText("全部加载完毕");
                }else{
                    footerText.setText("点击加载更多");
                }
                // The footer goes after all game rows, so children 0 to games.size()-1 in the loop
                // below are always game rows.
                itemLayout.addView(footerView);
                for (int i = 0; i < this.games.size(); i++) {//这里的games.size是当前加载出来游戏的数量
                    View child = itemLayout.getChildAt(i);
                    Button button = (Button) child.findViewById(R.id.actionBtn);
                    this.updateButtonState(button, i);
                    button.setTag(child.getTag());
                    ProgressBar progressBar = (ProgressBar) child.findViewById(R.id.progressBar);
                    FrameLayout progressLayout = (FrameLayout) child.findViewById(R.id.progressLayout);
                    TextView percentText = (TextView) child.findViewById(R.id.percentText);
                    TextView markText = ((TextView) child.findViewById(R.id.markText));
                    markText.setText(((GameInfo) this.games.get(i)).getRank());
                    GameViewHolder childHolder = new GameViewHolder();
                    childHolder.progressBar = progressBar;
                    childHolder.button = button;
                    childHolder.progressLayout = progressLayout;
                    childHolder.percentText = percentText;
                    holders.add(childHolder);
                    TextView gameName = (TextView) child.findViewById(R.id.gameName);
                    gameName.setText(((GameInfo)this.games.get(i)).getGameName());
                    ImageView gameImg = (ImageView) child.findViewById(R.id.gameImg);
                    TextView gameType = (TextView) child.findViewById(R.id.gameType);
                    gameType.setText(((GameInfo)this.games.get(i)).getGameType());
                    imageLoader.display(((GameInfo)this.games.get(i)).getImageUrl(), gameImg);
                    button.setOnClickListener(new GameMoreListener(this));
                }
            } else {
                // 8 is View.GONE, so the footer takes no space in the layout.
                footerView.setVisibility(8);
                Toast.makeText(context, "没有更多游戏了", 5000).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    //加载更多
    void loadMore() {
        requestGameList();
    }
    
    //请求游戏列表
    private void requestGameList() {
        // While the footer reads "加载中..." the footer text serves as the indicator, so the full
        // loading bar is not shown.
        if(!footerText.getText().toString().equals("加载中...")){
            loadingBar.setVisibility(View.VISIBLE);
        }
        ((BaseActivity)context).runInBackground(new NetworkCallback(this));
    }
    
    //拼接游戏列表请求地址
    String buildGameListUrl() {
        // Query values come from the pager, whose page index handleGameList advances after each
        // successful page.
        return "http://api.reader.example/GameArea/GetGameList.ashx?rank=" + pager.getRank() + "&pageIndex=" + pager.getPageIndex() + "&pageSize=" + pager.getPageSize();
    }
    
    //开始排队下载
    void startDownload(int position) {
        queueDownload(position);
    }
    
    //排队下载
    private void queueDownload(int position){
    	Integer n=position;
        String gameName = ((GameInfo) games.get(position)).getGameName();
        String gameUrl = ((GameInfo) games.get(position)).getGameAppUrl();
        // The download is keyed by game id and carries the game name and URL; position must be a
        // valid index into games.
        DownloadInfo downloadInfo = new DownloadInfo(gameName, gameUrl);
        downloadInfo.setKey(((GameInfo) games.get(position)).getGameId());
        serviceIntent.putExtra("downLoadQueueMember", downloadInfo);
        // Each call hands one queue entry to GameDownLoadService through the shared intent.
        context.startService(serviceIntent);
    }
    
    //更新每个游戏的状态
    private void updateButtonState(Button btn, int position) {
        String url = ((GameInfo) games.get(position)).getGameAppUrl();
        // The local file name is the text after the last '/', so ".../abc.apk" gives "abc.apk"; a
        // URL without '/' gives the whole URL, because lastIndexOf returns -1 and -1+1 is 0.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        // Checked in priority order: queued task, installed package, finished apk, partial
        // ".qdtmp" file, otherwise a fresh download. Installed wins over a finished apk, so a game
        // with both shows "进入游戏".
        if (DownloadManager.getInstance().getTaskMap().containsKey(url)){
            btn.setText("等待中");
        } else {
            if (isPackageInstalled(((GameInfo) games.get(position)).getPackageName())) {
                btn.setText("进入游戏");
            } else if (((GameBaseActivity)context).apkExists(filename)) {
                btn.setText("安装");
            } else if (((GameBaseActivity)context).apkExists(new StringBuilder(String.valueOf(filename)).append(".qdtmp").toString())){
                btn.setText("继续");
            } else {
                btn.setText("立即下载");
            }
        }
    }
    
    //按钮点击事件回调
    void handleButtonClick(View view) {
        // The tag holds the row index set in handleGameList, so it indexes games directly.
        this.selectedPosition = (Integer) ((Button) view).getTag();
        if (((Button) view).getText().toString().contains("立即下载")) {
            DownloadManager.getInstance().setRunning(false);
            DownloadLock.reset();
            // When canDownload returns false, the non-wifi confirmation dialog is shown and
            // nothing is queued yet.
            if (DownloadLock.canDownload(context)) {
                this.queueDownload(this.selectedPosition);
                ((Button) view).setText("等待中");
            } else {
                this.showMobileWarning((Button) view);
            }
        }else if(((Button) view).getText().toString().contains("停止")){
            // This branch matches any label containing "停止"; it sets the running flag to true and
            // relabels the button "继续".
            DownloadManager.getInstance().setRunning(true);
            ((Button) view).setText("继续");
        }else if (((Button) view).getText().toString().equals("继续")) {
            DownloadManager.getInstance().setRunning(false);
            this.queueDownload(this.selectedPosition);
            ((Button) view).setText("等待中");
        } else if (((Button) view).getText().toString().equals("安装")) {
            String url = ((GameInfo) games.get(this.selectedPosition)).getGameAppUrl();
            String filename = url.substring(url.lastIndexOf('/') + 1);
            // The apk is checked again because the file may have gone since the label was set; if
            // it is missing, the label changes instead of installing.
            if (apkExists(filename)) {
                // The log call is made before the installer starts.
                this.sendVoteLog(((GameInfo) games.get(this.selectedPosition)).getGameId(), ((GameInfo) games.get(this.selectedPosition)).getPackageName(), ((GameInfo) games.get(this.selectedPosition)).getEndOrseNum(), "GameMore", "GameMore", "installGame", "", "");
                this.installApk(filename);
            } else {
                ((Button) view).setText("免费下载");
            }
        } else if (((Button) view).getText().toString().equals("重试")) {
            DownloadLock.reset();
            if (DownloadLock.canDownload(context)) {
                DownloadManager.getInstance().setRunning(false);
                this.queueDownload(this.selectedPosition);
                ((Button) view).setText("等待中");
            } else {
                this.showMobileWarning((Button) view);
            }
        } else if (((Button) view).getText().toString().equals("进入游戏")) {
            // The log call is made before the game's activity is started by package and class
            // name.
            this.sendVoteLog(((GameInfo) games.get(this.selectedPosition)).getGameId(), ((GameInfo) games.get(this.selectedPosition)).getPackageName(), ((GameInfo) games.get(this.selectedPosition)).getEndOrseNum(), "GameMore", "GameMore", "enterPlayGame", "", "");
            this.startGameActivity(((GameInfo) games.get(this.selectedPosition)).getPackageName(), ((GameInfo) games.get(this.selectedPosition)).getClassName());
        } 

    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Labels are recomputed on return because install or download state may have changed while
        // the activity was stopped; holder i matches games[i].
        for (int i = 0; i < holders.size(); i++){
            updateButtonState((((GameViewHolder) holders.get(i)).button), i);
        }
        loadGameList();
    }
    
    //提示非wifi用户
    private void showMobileWarning(Button btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage("当前非wifi网络,是否确认下载？");
        builder.setTitle("温馨提示");
        // The positive listener gets the clicked button so that its action can apply to that row.
        builder.setPositiveButton("确认", new GameDownloadDialogListener(this, btn));
        builder.setNegativeButton("取消", new DialogDismissListener(this));
        builder.create().show();
    }

}
