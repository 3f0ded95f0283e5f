/*
 * Shows a list of apps read from the "applist" intent extra, binding each row's map to item views
 * through LazyAdapter and marking rows when a download-cancel broadcast arrives. initFromBundle
 * sets the layout, reads the extra, wires the ListView click listener, registers the cancel
 * receiver and creates the empty row list, in that order, before calling cancel(). loadData hands
 * the extra to StatReporter. onDestroy unregisters the receiver that initFromBundle registered.
 */
package com.qihoo360.union.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qihoo360.union.widget.LazyloadListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LazyAdapter;
import unnamed.LazyloadCancelReceiver;
import unnamed.PluginUtils;
import unnamed.ProgressListener;
import unnamed.StatReporter;

public class UnionAppLazyloadActivity extends LazyloadListActivity implements ProgressListener,AdapterView.OnItemClickListener {
    /**
     * Each row is a HashMap holding an "appId" entry and the keys bound in createAdapter.
     */
    private ArrayList appItems = null;
    private List installedPkgNames = null;

    private LazyAdapter adapter = null;
    private Context context = null;

    private String appListExtra = null;

    /**
     * Never reassigned here, so the adapter always receives -1.
     */
    private int packageId = -1;
    
   /**
    * Built with this activity so the receiver can route cancellations back through
    * onDownloadCancelled.
    */
   private BroadcastReceiver downloadCancelReceiver = new LazyloadCancelReceiver(this);

    private void setupList() {
        // Stays null when the launching intent carries no "applist" extra.
        appListExtra = getIntent().getStringExtra("applist");
    }

    @Override
    public boolean initFromBundle(Bundle savedInstanceState) {
        // Resources are looked up by name at runtime, so a missing name yields id 0 rather than a
        // compile error.
        setContentView(getResources().getIdentifier("qihoo_union_list", "layout",
                getPackageName()));

        context = this;
        setupList();
        createFooter();
        initReceiverAndData();
        
        this.cancel();

        return true;
    }

    private void createFooter() {
        listView = (ListView) findViewById(getResources().getIdentifier("qihoo_union_app_lv", "id",
                getPackageName()));
        listView.setOnItemClickListener(this);
    }
   

    private void initReceiverAndData() {
        IntentFilter cancelFilter = new IntentFilter("com.qihoo360.union.action.DOWNLOAD_CANCEL");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        registerReceiver(downloadCancelReceiver, cancelFilter, Context.RECEIVER_NOT_EXPORTED);

        
        appItems = new ArrayList();      
        installedPkgNames = PluginUtils.listNonSystemPackages(context);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadCancelReceiver);
        super.onDestroy();
    }

    @Override
    public void loadData() {
    	StatReporter.reportApp(this,this,appListExtra);
    }

    @Override
    public LazyAdapter createAdapter() {
        // The key array and the view id array pair up by position, so "appName" fills
        // qihoo_item_app_name and "download_status" fills qihoo_item_download.
        adapter =
                new LazyAdapter(
                        context,
                        appItems,
                        packageId,
                        getResources().getIdentifier("qihoo_app_item", "layout", getPackageName()),
                        new String[] {
                                "pkg_icon_url", "appName", "appDesp", "apkSize", "download_status",
                        }, new int[] {
                                getResources().getIdentifier("qihoo_item_img", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_app_name", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_content", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_size", "id", getPackageName()),
                                getResources().getIdentifier("qihoo_item_download", "id", getPackageName()) },
                        null);


        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

    }

    @Override
    public void onResult(int resultType, Object resultObj) {

    }

    @Override
    public void onProgress(int progress, int total) {

    }

    /**
     * Static entry point that lets the receiver reach the private row update.
     */
    public static void onDownloadCancelled(UnionAppLazyloadActivity dialog, int appId) {
        dialog.markDownloadCancelled(appId);
    }

    /**
     * Marks only the first row whose appId matches and does nothing if none matches. A row without
     * "appId" throws NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    private void markDownloadCancelled(int appId) {
        int appNum = appItems.size();
        for (int i = 0; i < appNum; i++) {
            HashMap map = (HashMap) appItems.get(i);
            if (appId == Integer.valueOf(map.get("appId").toString())) {
                map.put("download_status", 3);
                // Removing and re-adding the same map at index i keeps the row order unchanged.
                appItems.remove(i);
                appItems.add(i, map);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
