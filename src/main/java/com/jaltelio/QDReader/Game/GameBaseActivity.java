/*
 * Base activity for the game screens. onCreate builds the shared helpers (vote log loader, image
 * loader, download launcher), sets the game folder under external storage and records the screen
 * size. The file helpers add a bare file name to that folder to check for, install, delete or list
 * downloaded packages. handleGameButtonClick reads a button's state string, then launches the
 * game, installs its package, or starts, stops or resumes its download, and moves the button to
 * its next state. Each launch stores the last played package, sends a vote log request in the
 * background and records a tracking event.
 */
package com.jaltelio.QDReader.Game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.GameTwo.GameDownloadLauncher;
import com.jaltelio.QDReader.GameTwo.QDGameActivity;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameBaseActivity extends BaseActivity {
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    public int screenHeight;
    public LayoutInflater layoutInflater;
    public VoteLogLoader networkHelper;
    public ImageLoader gameStatHelper;
    public GameDownloadLauncher downloadQueue;
    /**
     * Root folder for downloaded packages, set in onCreate; every file helper appends "/" and a
     * name to it, so none of them may run before onCreate.
     */
    private String gameDir;
    private Context appContext;
    /**
     * Reused across launches; each launch call overwrites its target class before starting it.
     */
    private Intent launchIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appContext = this;
        // Each helper is created only while its field is still null, so a value already assigned
        // is kept.
        if (networkHelper == null) {
            networkHelper = new VoteLogLoader((BaseActivity) appContext);
        }
        if (gameStatHelper == null) {
            gameStatHelper = new ImageLoader((BaseActivity) appContext);
        }
        if (downloadQueue == null) {
            downloadQueue = new GameDownloadLauncher(appContext);
        }

        // The file helpers resolve names against this folder, e.g. "foo.apk" becomes <external
        // storage>/QDReader/Game/foo.apk.
        gameDir = Environment.getExternalStorageDirectory().toString() + "/QDReader/Game";
        initDisplayMetrics();
    }

    /**
     * Fills displayMetrics, screenWidth and screenHeight from the default display; subclasses call
     * it again after a configuration change so the values follow rotation.
     */
    public final void initDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public final void startActivityClass(Context context, Class classDefineName) {
        Intent intent = new Intent(context, classDefineName);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Calls the parent finish directly, so any override of finish in a subclass is not run.
     */
    public final void finishActivity() {
        super.finish();
    }

    public static void showLayout(LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public static void hideLayout(LinearLayout layout) {
        // GONE also frees the layout's space, unlike INVISIBLE.
        layout.setVisibility(View.GONE);
    }

    /**
     * Targets an explicit component by package and class name; if the system has no such activity,
     * startActivity throws ActivityNotFoundException.
     */
    public final void startGameActivity(String pkg, String ComponentName) {
        if (launchIntent == null) {
            launchIntent = new Intent();
        }
        launchIntent.setClassName(pkg, ComponentName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    public final void startGameAndRemember(String pkg, String ComponentName) {
        if (launchIntent == null) {
            launchIntent = new Intent();
        }
        launchIntent.setClassName(pkg, ComponentName);
        if (launchIntent != null) {
            // The package name is saved under "lastPlayGame" before the launch.
            DataRequestHelper.putSetting(getDataStore(), "lastPlayGame", pkg);
            startActivity(launchIntent);
        }
    }

    /**
     * Collects every installed package name and checks for an exact match; a null package list
     * gives false.
     */
    public final boolean isPackageInstalled(String packageName) {
        List<PackageInfo> packages = appContext.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Opens the system package installer on the downloaded file through ACTION_VIEW with the
     * package-archive MIME type; NEW_TASK lets the installer run in its own task.
     */
    public final void installApk(String gameApkUrl) {
        String path = gameDir + "/" + gameApkUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public final boolean apkExists(String gameApkUrl) {
        String path = gameDir + "/" + gameApkUrl;
        File file = new File(path);
        // True only for an existing regular file; a directory of the same name gives false.
        if (file.exists() && file.isFile()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean deleteFile(String gameApkUrl) {
        String path = gameDir + "/" + gameApkUrl;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    public final List listDownloadedFiles() {
        List<String> fileNames = new ArrayList<String>();
        String pathname = gameDir + "/";
        File filePath = new File(pathname);
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] files = filePath.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getAbsolutePath();
                // Keeps only the part after the last '/', i.e. the bare file name.
                name = name.substring(name.lastIndexOf('/') + 1);
                if (name.contains(".qdtmp")) {
                    // Drops the last six characters, the length of ".qdtmp", so a partial
                    // "foo.apk.qdtmp" is listed as "foo.apk".
                    name = name.substring(0, name.length() - 6);
                }
                fileNames.add(name);
            }
        } else {
            return fileNames;
        }
        return fileNames;
    }

    public final void saveMsgId(String ID) {
        DataRequestHelper.putSetting(getDataStore(), "msgId", ID);
    }

    public final String getMsgId() {
        // Returns an empty string when no id has been saved yet.
        return DataRequestHelper.getSettingOrDefault(getDataStore(), "msgId", "");
    };

    /**
     * The button's state string picks the action: launch, install, download, stop or continue;
     * image buttons keep the state in their tag, text buttons in their visible text.
     */
    public final void handleGameButtonClick(GameInfo game, View v, boolean isImageButton, String from) {
        DownloadLock.lock();
        // With no network a toast is shown and the method returns before any state is read, so the
        // button stays unchanged.
        if (!DownloadLock.isNetworkAvailable(appContext)) {
            Toast.makeText(appContext, "没有网络", 5000).show();
            return;
        }
        if (isImageButton) {
            Button imageButton = (Button) v;
            String imageButtonState = (String) imageButton.getTag();
            // Launch path: start the game, store it as last played, send a "playGame" vote log
            // with the source given in from, and record a tracking event on the app channel.
            if (imageButtonState.equals("进入")) {
                String packageName = game.getPackageName();
                String className = game.getClassName();
                game.getApkUrl();
                ((GameBaseActivity) appContext).startGameAndRemember(packageName, className);
                ((GameBaseActivity) appContext)
                        .sendVoteLog(game.getGameId(), "", "", from, from, "playGame", "", "");
                ((BaseActivity) appContext).trackCmfu(from, game.getGameId(), "", "playGame", "",
                        ((BaseActivity) appContext).application.channel);
            } else if (imageButtonState.equals("安装")) {
                String apkUrl = game.getApkUrl();
                // The local file name is the URL's last path segment, e.g. ".../dl/foo.apk" gives
                // "foo.apk".
                String fileName = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
                // The installer opens only if the file is already in the game folder; otherwise
                // nothing happens.
                if (((GameBaseActivity) appContext).apkExists(fileName)) {
                    ((GameBaseActivity) appContext).installApk(fileName);
                }
            } else if (imageButtonState.equals("下载")) {
                // The success branch casts the host to QDGameActivity to refresh the list item, so
                // an image-button download only works inside that subclass.
                DownloadLock.lock();
                if (!DownloadLock.isNetworkAvailable(appContext)) {
                    Toast.makeText(appContext, "没有网络", 5000).show();
                } else {
                    ((GameBaseActivity) appContext).downloadQueue.startDownload(game);
                    Toast.makeText(appContext, "进入下载队列", 5000).show();
                    ((QDGameActivity) appContext).refreshGameItem(game);
                }
            } else if (imageButtonState.equals("停止")) {
                ((GameBaseActivity) appContext).downloadQueue.removeFromQueue(game);
                // Stopping removes the game from the queue, clears the download manager's status
                // and turns the button into a continue button with the matching image.
                DownloadManager.getInstance().setStatus("");
                imageButton.setBackgroundResource(R.drawable.gamecontinue_btn);
                imageButton.setTag("继续");
                imageButton.setText("继续");
            } else if (imageButtonState.equals("继续")) {
                // Resuming starts the download again and puts the button back into its stop state.
                DownloadLock.lock();
                if (!DownloadLock.isNetworkAvailable(appContext)) {
                    Toast.makeText(appContext, "没有网络", 5000).show();
                } else {
                    ((GameBaseActivity) appContext).downloadQueue.startDownload(game);
                    imageButton.setBackgroundResource(R.drawable.gamestop_btn);
                    imageButton.setTag("停止");
                    imageButton.setText("停止");
                }
            }
        } else {
            Button textButton = (Button) v;
            // Text buttons use "进入游戏" rather than "进入" for launch, and their download branch only
            // changes the text, with no list refresh.
            String textButtonState = textButton.getText().toString();
            if (textButtonState.equals("进入游戏")) {
                String packageName = game.getPackageName();
                String className = game.getClassName();
                game.getApkUrl();
                ((GameBaseActivity) appContext).startGameAndRemember(packageName, className);
                ((GameBaseActivity) appContext)
                        .sendVoteLog(game.getGameId(), "", "", from, from, "playGame", "", "");
                ((BaseActivity) appContext).trackCmfu(from, game.getGameId(), "", "playGame", "",
                        ((BaseActivity) appContext).application.channel);
            } else if (textButtonState.equals("安装")) {
                String apkUrl = game.getApkUrl();
                String fileName = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
                if (((GameBaseActivity) appContext).apkExists(fileName)) {
                    ((GameBaseActivity) appContext).installApk(fileName);
                }
            } else if (textButtonState.equals("下载")) {
                DownloadLock.lock();
                if (!DownloadLock.isNetworkAvailable(appContext)) {
                    Toast.makeText(appContext, "没有网络", 5000).show();
                } else {
                    ((GameBaseActivity) appContext).downloadQueue.startDownload(game);
                    Toast.makeText(appContext, "进入下载队列", 5000).show();
                    textButton.setText("停止");
                }
            } else if (textButtonState.equals("停止")) {
                ((GameBaseActivity) appContext).downloadQueue.removeFromQueue(game);
                // Stopping from a text button clears the status the same way but changes only the
                // label.
                DownloadManager.getInstance().setStatus("");
                textButton.setText("继续");
            } else if (textButtonState.equals("继续")) {
                DownloadLock.lock();
                if (!DownloadLock.isNetworkAvailable(appContext)) {
                    Toast.makeText(appContext, "没有网络", 5000).show();
                } else {
                    ((GameBaseActivity) appContext).downloadQueue.startDownload(game);
                    textButton.setText("停止");
                }
            }
        }

    };

    /**
     * The arguments go into the query string as given, with no encoding, and the request is run
     * off the UI thread through runInBackground.
     */
    public final void sendVoteLog(String gameId, String packageName, String version, String cUrl,
            String cName, String nUrl, String nName, String nv) {
        String url = "http://api.gamearea.example/gamearea/ADDgameVoteLog.ashx?gid=" + gameId + "&pname=" + packageName
                + "&gv=" + version + "&curl=" + cUrl + "&cname=" + cName + "&nurl=" + nUrl + "&np1=" + nName
                + "&nv1=" + nv;
        ((BaseActivity) appContext).runInBackground(new VoteLogRequest(this, url));
    };


}
