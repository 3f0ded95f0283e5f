/*
 * Shows a list of downloadable apps, leaves out packages that are already installed, and starts a
 * download when an entry is tapped. onCreate reads the installed non-system packages, then
 * initViews binds the views and initAdapter attaches the adapter and sends the request through
 * StatReporter with this activity as the callback. onResult filters the rows and copies them into
 * items, stores new apps in ApkItemStore and posts a what code to handler; onProgress and
 * onComplete post codes too. On pause and on destroy, the rows in adapter.itemRows are logged as
 * shown and UnionManager is told the activity's state.
 */
package com.qihoo360.union.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.sdk.UnionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ApkItemStore;
import unnamed.ApkRecord;
import unnamed.AppListHandler;
import unnamed.AppStatusNotifier;
import unnamed.CompletionCallback;
import unnamed.LazyAdapter;
import unnamed.LogDao;
import unnamed.PluginUtils;
import unnamed.ProgressListener;
import unnamed.StatReporter;
import unnamed.TopBarBinder;

public class UnionAppListActivity extends Activity implements CompletionCallback, ActionCallback,
        ProgressListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Rows built in onResult, one HashMap per app. The adapter shows them and onItemClick indexes
     * them by position.
     */
    private ArrayList items = null;
    /**
     * Installed non-system package names, read once in onCreate; onResult drops any row whose
     * pkgName is in this list.
     */
    private List installedPkgNames = null;

    private LazyAdapter adapter = null;
    private Context context = null;

    private ListView listView = null;

    private String pkgName = null;
    /**
     * Stays -1 until a successful result sets it; click and show logging pass whatever value it
     * holds at the time.
     */
    private int packageId = -1;

    private FrameLayout loadingLayout = null;
    private TextView noDataText = null;
    private TextView noNetText = null;

    private Button netConfigButton = null;

    private LinearLayout noNetLayout = null;

    private LinearLayout progressLayout = null;

    /**
     * Every screen-state change goes through this handler: onResult posts 0, 1, 3 or 4, onProgress
     * posts 2 and onComplete posts 4.
     */
    Handler handler = new AppListHandler(this);

    /**
     * @return the adapter
     */
    public static LazyAdapter getAdapter(UnionAppListActivity appList) {
        return appList.adapter;
    }

    /**
     * @return the listView
     */
    public static ListView getListView(UnionAppListActivity appList) {
        return appList.listView;
    }

    /**
     * @return the loadingLayout
     */
    public static FrameLayout getLoadingLayout(UnionAppListActivity appList) {
        return appList.loadingLayout;
    }

    /**
     * @return the noDataText
     */
    public static TextView getNoDataText(UnionAppListActivity appList) {
        return appList.noDataText;
    }

    /**
     * @return the noNetLayout
     */
    public static LinearLayout getNoNetLayout(UnionAppListActivity appList) {
        return appList.noNetLayout;
    }

    /**
     * @return the progressLayout
     */
    public static LinearLayout getProgressLayout(UnionAppListActivity appList) {
        return appList.progressLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // call before set setContentView()
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set content view layout
        setContentView(getResources().getIdentifier("qihoo_union_list", "layout", getPackageName()));

        context = this;
        pkgName = context.getPackageName();

        // Read before initAdapter sends the request, so the filter in onResult has the list it
        // needs.
        installedPkgNames = PluginUtils.listNonSystemPackages(context);

        // initViews must come first, because initAdapter calls listView.setAdapter and would fail
        // on a null listView.
        initViews();
        initAdapter();

    }

    private void initAdapter() {
        // Each of the six keys feeds the view id at the same index. packageId is still -1 here and
        // is updated later through setPackageId.
        items = new ArrayList();

        adapter =
                new LazyAdapter(
                        context,
                        items,
                        packageId,
                        getResources().getIdentifier("qihoo_app_item", "layout", getPackageName()),
                        new String[] {
                                "pkg_icon_url", "appName", "appDesp", "apkSize", "download_status",
                                "downloadCount"
                        }, new int[] {
                                getResources().getIdentifier("qihoo_item_img", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_app_name", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_content", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_size", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_download", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_download_count", "id", getPackageName()) },
                        this);

        listView.setAdapter(adapter);

        // Sends the request with this activity as both callbacks; ApkItemStore is loaded in the
        // same step.
        StatReporter.reportApp(this, this, pkgName);
        ApkItemStore.loadStore(context);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause as well as in onDestroy.
        reportItemsShown();

        // Sets status 1 while paused and 0 on resume; the manager's timer starts on each pause.
        UnionManager.getInstance(context).changeActivityStatus(1);
        UnionManager.getInstance(context).startTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionManager.getInstance(context).changeActivityStatus(0);
    }

    private void initViews() {
        TopBarBinder.setupTopBar(getApplicationContext(), new View[] {
                findViewById(getResources().getIdentifier("qihoo_top_bar_title", "id", getPackageName())),
                findViewById(getResources().getIdentifier("qihoo_top_bar_back", "id", getPackageName())) },
                new int[2], getString(getResources().getIdentifier("qihoo_title", "string",
                        getPackageName())), this);

        listView = (ListView) findViewById(getResources().getIdentifier("qihoo_union_app_lv", "id",
                getPackageName()));
        listView.setOnItemClickListener(this);
        // The list stays hidden, with the progress layout shown, until a handler message changes
        // them.
        listView.setVisibility(View.GONE);

        initStatusViews();
    }

    private void initStatusViews() {
        loadingLayout = (FrameLayout) findViewById(getResources().getIdentifier("qihoo_loading", "id",
                getPackageName()));

        progressLayout = (LinearLayout) findViewById(getResources().getIdentifier("qihoo_progress_layout",
                "id", getPackageName()));
        noNetLayout = (LinearLayout) findViewById(getResources().getIdentifier("qihoo_no_net_layout", "id",
                getPackageName()));

        noDataText = (TextView) findViewById(getResources().getIdentifier("qihoo_no_data", "id",
                getPackageName()));
        noNetText = (TextView) findViewById(getResources().getIdentifier("qihoo_no_net", "id",
                getPackageName()));
        netConfigButton = (Button) findViewById(getResources().getIdentifier("qihoo_net_config", "id",
                getPackageName()));

        progressLayout.setVisibility(View.VISIBLE);

        noDataText.setOnClickListener(this);
        noNetText.setOnClickListener(this);
        netConfigButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        reportItemsShown();

        UnionManager.getInstance(context).onDestroy();
        super.onDestroy();
    }

    private void reportItemsShown() {
        // Each row must hold at least three entries, with numeric strings at indexes 0 and 2.
        // These are logged as two ints plus the string at index 1, together with packageId. A null
        // itemRows logs nothing.
        String[][] packItemIds = adapter.itemRows;
        if (packItemIds != null) {
            for (String[] packItemId : packItemIds) {
                LogDao
                        .recordAppAction(context, Integer.valueOf(packItemId[0]), Integer.valueOf(packItemId[2]),
                                packageId, packItemId[1], "show");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // position maps straight onto items because no header views are added to the list.
        HashMap map = (HashMap) items.get(position);
        // count the click
        LogDao.countAppAction(context, packageId, Integer.valueOf(map.get("appId").toString()).intValue(),
                map.get("pkgName").toString(), "click");

        UnionManager.getInstance(context);
        
        // Builds the download descriptor from the row. The local file name is the package name,
        // and size is parsed back as a long.
        ApkItem item = new ApkItem();

        item.name = map.get("appName").toString();
        item.packageName = map.get("pkgName").toString();
        item.size = Long.valueOf(map.get("apkSize").toString());
        item.url = map.get("apkUrl").toString();
        item.localFileName = map.get("pkgName").toString();
        item.md5 = map.get("md5").toString();
        item.id = Integer.valueOf(map.get("appId").toString());

        // Status is a boxed Integer, so equals(1) matches only an Integer 1. Rows from onResult
        // start at 2, so the first tap on a fresh row notifies status 1 and starts the download.
        if (!map.get("download_status").equals(1)) {
            AppStatusNotifier.getInstance(context).notifyDownloadStatus(item.id,
                    1);
          
            UnionManager.downloadPluginApk(item);
        }
    }

    @Override
    public void onResult(int resultType, Object resultObj) {
        HashMap resultMap = (HashMap) resultObj;
        // errno must be present as an Integer; 0 is the only success value.
        int errCode = (Integer) resultMap.get("errno");
        if (errCode == 0) {
            // This local list is the response data and shadows the field; rows kept for display go
            // into this.items.
            ArrayList items = (ArrayList) resultMap.get("data");
            // Set before any rows are added, so the adapter and later logs use the response's
            // package id.
            packageId = Integer.valueOf(resultMap.get("packageId").toString());
            adapter.setPackageId(packageId);

            if (items != null && items.size() > 0) {
                int rowCount = items.size();
                // For example, three rows where one pkgName is installed give two new entries and
                // code 0. If every row is installed, nothing is added and code 4 is posted, unless
                // earlier results already left rows in this.items.
                for (int i = 0; i < rowCount; i++) {
                    HashMap item = (HashMap) items.get(i);
                    HashMap filteredItem = new HashMap();
                    if (!installedPkgNames.contains(item.get("pkgName").toString())) {
                        filteredItem.put("appName", item.get("appName"));
                        filteredItem.put("pkg_icon_url", item.get("pkg_icon_url"));
                        // apkSize is stored as a Long so onItemClick can parse it back with
                        // Long.valueOf.
                        filteredItem.put("apkSize", Long.valueOf(item.get("apkSize").toString()));
                        filteredItem.put("apkUrl", item.get("apkUrl"));
                        filteredItem.put("appDesp", item.get("appDesp"));
                        filteredItem.put("apkUrl", item.get("apkUrl"));
                        filteredItem.put("md5", item.get("md5"));
                        filteredItem.put("downloadCount", item.get("downloadCount"));
                        filteredItem.put("pkgName", item.get("pkgName"));
                        int appId = Integer.valueOf(item.get("appId").toString());
                        filteredItem.put("appId", appId);
                        // Every new row starts with download_status 2.
                        filteredItem.put("download_status", 2);

                        // Saves a record only when isStored reports none for this appId.
                        if (!ApkItemStore.isStored(context, appId)) {
                            ApkRecord apkRecord = new ApkRecord();
                            apkRecord.setAppId(Integer.valueOf(item.get("appId").toString()).intValue());
                            apkRecord.setAppName(item.get("appName").toString());
                            apkRecord.setPkgName(item.get("pkgName").toString());
                            apkRecord.setVersion(item.get("appVersion").toString());
                            apkRecord.setState(1);
                            apkRecord.setKind(2);

                            ApkItemStore.save(context, apkRecord);
                        }
                        this.items.add(filteredItem);
                    }
                }

                if (this.items.size() > 0) {
                    Message msgRefresh = new Message();
                    msgRefresh.what = 0;
                    handler.sendMessage(msgRefresh);
                } else {
                    Message msgNoData = new Message();
                    msgNoData.what = 4;
                    handler.sendMessage(msgNoData);
                }
            } else {
                // An empty or missing data list posts code 1, which is separate from code 4 for
                // rows that were all filtered out.
                Message msgNoData = new Message();
                msgNoData.what = 1;
                handler.sendMessage(msgNoData);
            }

        } else {
            resultMap.get("errmsg");
            // Any non-zero errno posts code 3.
            Message msgNoNet = new Message();
            msgNoNet.what = 3;
            handler.sendMessage(msgNoNet);
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        // The progress values are not passed on; only code 2 is posted.
        Message progMsg = new Message();
        progMsg.what = 2;
        handler.sendMessage(progMsg);
    }

    @Override
    public void run() {
        // Closes the activity; this is the ActionCallback handed to TopBarBinder together with the
        // back view.
        finish();
    }

    @Override
    public void onClick(View btn) {
        int btnId = btn.getId();
        // Ids are resolved by name on each click and compared with the clicked view's id; a click
        // on any other view does nothing.
        if (btnId == getResources().getIdentifier("qihoo_net_config", "id", getPackageName())) {
            Log.d("UnionAppListActivity", "onClick net_config");
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, 0);
        } else if (btnId == getResources().getIdentifier("qihoo_no_net", "id", getPackageName())) {
            Log.d("UnionAppListActivity", "onClick no_net");
            // Sends the request again, hides the list and both status views, and shows the
            // progress layout; the no-data branch below does the same.
            StatReporter.reportApp(this, this, pkgName);
            listView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        } else if (btnId == getResources().getIdentifier("qihoo_no_data", "id", getPackageName())) {
            Log.d("UnionAppListActivity", "onClick no_data");
            StatReporter.reportApp(this, this, pkgName);
            listView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        // Posts code 4, the same code onResult uses when filtering leaves no rows.
        Message msgNoData = new Message();
        msgNoData.what = 4;
        handler.sendMessage(msgNoData);
    }
}
