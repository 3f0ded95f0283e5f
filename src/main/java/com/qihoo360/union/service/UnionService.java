/*
 * Runs a bound service that drives APK downloads and reports stored download and install records.
 * On creation it registers package-added and cancel receivers, then reloads pending records from
 * LogDao and ApkItemStore into task keys and sends the matching statistics through StatReporter,
 * passing itself as the ProgressListener. Replies come back through onResult, keyed by tag, and
 * clear or update the records those keys name. Downloads are tracked per id in a SparseArray of
 * ApkItem, and each running item holds its DownloadThread until it is cancelled.
 */
package com.qihoo360.union.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;
import android.widget.Toast;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.utils.SysUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ApkDownloadListener;
import unnamed.ApkObject;
import unnamed.AppStatusNotifier;
import unnamed.ApkItemStore;
import unnamed.DownloadThread;
import unnamed.DownloadUtils;
import unnamed.LogDao;
import unnamed.PluginUtils;
import unnamed.ProgressListener;
import unnamed.ServiceHandler;
import unnamed.ServiceTimerTask;
import unnamed.StatReporter;
import unnamed.UnionServiceStub;
import unnamed.UnionServiceImpl;
import unnamed.PackageAddedReceiver;
import unnamed.DownloadCancelReceiver;
import unnamed.ViewConfig;
import unnamed.ApkRecord;

public class UnionService extends Service implements ProgressListener {
    private AppStatusNotifier cacheManager = null;
    private Context context = null;
    /**
     * Entries have the form "<alpha>&effectDown" or "<alpha>&install", built in resumeTasks and
     * split on "&" in onResult.
     */
    private List taskKeys = null;
    /**
     * Starts at 2 and becomes 0 once a client binds; the static accessors below let other code
     * read or change it.
     */
    private int serviceState = 2;
    private ArrayList pendingList = null;
    /**
     * Alpha values of the records found by the last notifyPendingState call; onResult tag 1
     * deletes finished log entries for each of them.
     */
    private ArrayList downloadNames = null;
    /**
     * Set in onUnbind; makes a successful tag 1 result also run the bulk LogDao.deleteFinished
     * cleanup.
     */
    private boolean unbound = false;
    /**
     * Keyed by ApkItem id; an item counts as downloading while its downloadTread field is
     * non-null.
     */
    private final SparseArray apkItems = new SparseArray();
    UnionServiceStub binder = new UnionServiceImpl(this);

    private BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);
    private BroadcastReceiver cancelReceiver = new DownloadCancelReceiver(this);

    private Handler handler = new ServiceHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // context has to be set before AppStatusNotifier.getInstance and resumeTasks run, since
        // both read it, and taskKeys must exist before resumeTasks adds to it.
        context = this;
        cacheManager = AppStatusNotifier.getInstance(context);
        taskKeys = new ArrayList();
        pendingList = new ArrayList();
        registerReceivers();
        clearApkItems();
        resumeTasks();
    }

    private void clearApkItems() {
        apkItems.clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        cacheManager = null;
        binder = null;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Binding moves the state from its initial 2 to 0.
        serviceState = 0;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After unbinding, the receivers are dropped and pending records are reported again;
        // unbound stays true for the rest of this instance.
        unbound = true;
        unregisterReceivers();
        resumeTasks();
        return super.onUnbind(intent);
    }

    public static void refreshTasks(final UnionService service) {
        service.resumeTasks();
    }

    /**
     * taskKeys is cleared only when LogDao returns a non-empty list, so an empty or null list
     * leaves earlier keys in place; notifyPendingState runs in every case.
     */
    private void resumeTasks() {
        List apps = LogDao.loadPending(context);
        if (apps != null) {
            int size = apps.size();
            if (size > 0) {
                taskKeys.clear();
                for (int i = 0; i < size; i++) {
                    ViewConfig tmpApk = (ViewConfig) apps.get(i);
                    // endY takes precedence over offset: a record with both non-zero yields only
                    // an effectDown key, and a record with both zero yields no key and no report.
                    if (tmpApk.getEndY() != 0) {
                        taskKeys.add(tmpApk.getAlpha() + "&effectDown");
                        StatReporter.reportOpen(context, this, tmpApk.getAlpha());
                    } else if (tmpApk.getOffset() != 0) {
                        taskKeys.add(tmpApk.getAlpha() + "&install");
                        StatReporter.reportInstalled(context, this, tmpApk.getAlpha());
                    }
                }
            }
        }
        notifyPendingState();
    }

    private void notifyPendingState() {
        // Returns quietly when ApkItemStore has nothing; otherwise downloadNames is rebuilt from
        // scratch on every call.
        List resData = ApkItemStore.loadAll(getApplicationContext());
        if (resData == null) {
            return;
        }

        int size = resData.size();
        if (size > 0) {
            downloadNames = null;
            downloadNames = new ArrayList();
            ArrayList tmpApps = new ArrayList();
            int cnt = -1;
            for (int t = 0; t < size; t++) {
                ApkRecord model = (ApkRecord) resData.get(t);
                // getAppId must hold decimal text, otherwise Integer.valueOf throws
                // NumberFormatException out of this method.
                int appId = Integer.valueOf(model.getAppId());
                ViewConfig tmpApk = LogDao.findByAppId(context, Integer.valueOf(String.valueOf(appId)));
                if (tmpApk != null) {
                    downloadNames.add(tmpApk.getAlpha());
                    // cnt keeps only the count of the last matched record, and that single value
                    // is sent with the whole joined string.
                    cnt = tmpApk.getCount();
                    if (tmpApk.getStartX() != 0) {
                        String pend;
                        // Trailing zero fields are left out: appId 12 with startX 3 and startY 0
                        // gives "12_3", while startY 2 and endX 0 gives "12_3_2". Records with
                        // startX 0 add nothing.
                        if (tmpApk.getStartY() == 0) {
                            pend = appId + "_" + tmpApk.getStartX();
                        } else if (tmpApk.getEndX() == 0) {
                            pend = appId + "_" + tmpApk.getStartX() + "_"
                                    + tmpApk.getStartY();
                        } else {
                            pend = appId + "_" + tmpApk.getStartX() + "_"
                                    + tmpApk.getStartY() + "_"
                                    + tmpApk.getEndX();
                        }
                        tmpApps.add(pend);
                    }
                }
            }
            // Joins the parts with "+", so "12_3" and "15_1_2" become "12_3+15_1_2"; nothing is
            // reported when no part was built.
            String apkPending = "";
            int pSize = tmpApps.size();
            if (pSize > 0) {
                for (int k = 0; k < pSize; k++) {
                    apkPending += (String) tmpApps.get(k);
                    if (k != pSize - 1) {
                        apkPending += "+";
                    }
                }
            }
            if (pSize > 0) {
                StatReporter.reportInstall(context, this, cnt, apkPending);
            }
        }
    }

    private void registerReceivers() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        // A package-added broadcast carries a "package:" data URI, so the filter needs the data
        // scheme or it would never match.
        getApplication().registerReceiver(packageReceiver, packageFilter);

        IntentFilter cancelFilter = new IntentFilter();
        cancelFilter.addAction("com.qihoo360.union.action.DOWNLOAD_CANCEL");
        // RECEIVER_NOT_EXPORTED limits the cancel receiver to broadcasts sent from within this
        // app.
        getApplication().registerReceiver(cancelReceiver, cancelFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregister the package-added and download cancel receivers.
     */
    private void unregisterReceivers() {
        // Any exception from unregistering, such as a receiver that was never registered, is
        // swallowed so that onUnbind can go on.
        try {
            if (packageReceiver != null) {
                getApplication().unregisterReceiver(packageReceiver);
            }
            if (cancelReceiver != null) {
                getApplication().unregisterReceiver(cancelReceiver);
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onResult(int tag, Object data) {
        // Tag 1 and status 200 mean the pending report was accepted: each name gathered by
        // notifyPendingState has its finished log entry deleted.
        if (tag == 1) {
            if (data instanceof Integer && ((Integer) data).intValue() == 200) {
                if (downloadNames != null) {
                    int size = downloadNames.size();
                    for (int k = 0; k < size; k++) {
                        downloadNames.get(k);
                        LogDao.deleteFinished(context, (String) downloadNames.get(k));
                    }
                }
                if (unbound) {
                    LogDao.deleteFinished(context);
                }
            }
        }
        if (tag == 2) {
            if (data instanceof Integer) {
                Integer status = (Integer) data;
                if (taskKeys != null) {
                    int kSize = taskKeys.size();
                    if (status.intValue() == 200) {
                        for (int j = 0; j < kSize; j++) {
                            String key = (String) taskKeys.get(j);
                            // Every key holds "&", so params[1] is always present; params[0] is
                            // the alpha value used as the package for LogDao.
                            String[] params = key.split("&");
                            if ("effectDown".equals(params[1])) {
                                notifyPendingState();
                                LogDao.updateByPackage(context, params[0], 0, "effectDown");
                                // Removing at j shifts the later keys down, so kSize and j are
                                // both lowered to examine the key that moved into slot j.
                                taskKeys.remove(j);
                                kSize--;
                                j--;
                            }
                        }
                    }
                }
            }
        }
        if (tag == 3) {
            if (data instanceof Integer) {
                Integer status = (Integer) data;
                if (status.intValue() == 200) {
                    if (taskKeys != null && taskKeys.size() > 0) {
                        int kSize = taskKeys.size();
                        for (int j = 0; j < kSize; j++) {
                            String key = (String) taskKeys.get(j);
                            String[] params = key.split("&");
                            if ("install".equals(params[1])) {
                                // An acknowledged install also drops the stored ApkItemStore
                                // record before the pending state is recomputed, so the re-sent
                                // report leaves that package out.
                                ApkItemStore.removeByPackage(context, params[0]);
                                notifyPendingState();
                                LogDao.updateByPackage(context, params[0], 0, "install");
                                taskKeys.remove(j);
                                kSize--;
                                j--;
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onProgress(int type, int percent) {
    }

    public void scheduleTimeout() {
        // Each call starts a fresh Timer whose ServiceTimerTask runs once after 120000 ms, which
        // is 2 minutes.
        Timer timer = new Timer();
        timer.schedule(new ServiceTimerTask(this), 2 * 60 * 1000);
    }

    public ApkItem getItem(final int id) {
        return (ApkItem) apkItems.get(id);
    }

    public boolean isDownloading(final int id) {
        final ApkItem item = (ApkItem) apkItems.get(id);
        // An item that is present but has no thread, for example after cancelDownload, counts as
        // idle.
        return item != null && item.downloadTread != null;
    }

    /*
      Add apk item
      @param item
      @return <code>true</code> when adding item successfully.
      <code>false</code> when failing to add item
    */
    public boolean addItem(ApkItem item) {
        if(item == null) {
            return false;
        }
        // A running item is not replaced, so its thread reference survives; startDownload then
        // returns false for it and shows the busy toast.
        if (!isDownloading(item.id)) {
            apkItems.put(item.id, item);
        }
        return startDownload(item.id);
    }

    /**
     * Status 4 is sent when storage or network is missing; neither check needs the item to be
     * present in apkItems.
     */
    public boolean startDownload(final int nid) {
        // 没有SD卡网络返回false
        if (!DownloadUtils.isSdCardMounted()) {
            cacheManager.notifyDownloadStatus(nid, 4);
            Toast.makeText(context, "未发现SD卡，不能成功下载", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 下载开始前先判断网络是否可用
        if (!SysUtil.isNetworkAvailable(context)) {
            cacheManager.notifyDownloadStatus(nid, 4);
            Toast.makeText(context, "无法连接网络，请检查网络设置。", Toast.LENGTH_SHORT).show();
            return false;
        }
        final ApkItem item = getItem(nid);
        if (item == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return false;
        } else if (isDownloading(nid)) {
            final String hint = String.format("正在下载\"%1$s\"，请稍候。\n下载完成后会自动安装。", item.name);
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // getDownloadDir receives the expected size; a null directory makes the method return
            // false without any toast or status.
            String dir = DownloadUtils.getDownloadDir(context, item.size);
            if (dir != null) {
                File downloadFile = new File(dir, item.localFileName + ".apk");
                // A file at least as long as item.size is taken as complete: status 0 is sent and
                // installation begins with no new download.
                if (downloadFile.exists() && downloadFile.length() >= item.size) {
                    // already finished downloading
                    cacheManager.notifyDownloadStatus(item.id, 0);
                    PluginUtils.installApk(context, downloadFile.getAbsolutePath());
                } else {

                    // The download is logged before the thread starts, with action 1, -1 and the
                    // package name under "download".
                    LogDao.recordAppAction(context, item.id, 1, -1 ,
                            item.packageName, "download");
                    ApkObject temp = new ApkObject();
                    temp.setAppId(item.localFileName);
                    temp.setTitle(item.name);
                    temp.setDownloadUrl(item.url);
                    temp.setFileSize(item.size);
                    temp.setFile(downloadFile);

                    // The directory is created at most twice; only the final exists check decides
                    // whether the thread starts or status 2 is reported.
                    File destDir = downloadFile.getParentFile();
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                        if (destDir.exists()) {
                            destDir.canWrite();
                            if (destDir.canRead()) {
                                // destDir can write and read
                            }
                        } else {
                            destDir.mkdirs();
                            if (destDir.exists()) {
                                destDir.canWrite();
                                destDir.canRead();
                            }
                        }
                    }
                    if (destDir.exists()) {
                        final ApkDownloadListener listener = new ApkDownloadListener(this, context, nid);
                        // Setting downloadTread marks the item as downloading for isDownloading
                        // until cancelDownload clears it.
                        item.downloadTread = new DownloadThread(temp, listener);
                        item.downloadTread.start();
                    } else {
                        Toast.makeText(context, "创建下载目录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        cacheManager.notifyDownloadStatus(item.id, 2);
                    }
                }
            } else {
                return false;
            }
            // true is returned on every path once a directory was found: install of an existing
            // file, thread start, or failed directory creation.
            return true;
        }
    }

    /**
     * Does nothing for an unknown or idle id. The item stays in apkItems with a null thread, so a
     * later startDownload for the same id can run again; status 3 marks the cancel.
     */
    public void cancelDownload(final int nid) {
        ApkItem item = (ApkItem) apkItems.get(nid);
        if (item != null) {
            DownloadThread task = item.downloadTread;
            if (task != null) {
                task.cancel();
                item.downloadTread = null;
                DownloadUtils.cancelNotification(context, nid);
                Toast.makeText(context, "已取消下载" + item.name, Toast.LENGTH_SHORT).show();
                cacheManager.notifyDownloadStatus(item.id, 3);
            }
        }
    }
    
    /**
     * These static accessors expose the service's private fields to code outside the class, given
     * a service instance.
     */
    public static AppStatusNotifier getManager(UnionService us) {
        return us.cacheManager;
    }
    
    public static Handler getHandler(UnionService us) {
        return us.handler;
    }
    
    public static Context getContext(UnionService us) {
        return us.context;
    }
    
    public static List getTaskKeys(UnionService us) {
        return us.taskKeys;
    }
    
    public static int getServiceState(UnionService us) {
        return us.serviceState;
    }
    
    public static void setServiceState(UnionService us, int state) {
        us.serviceState = state;
    }
    
    public static ArrayList getPendingList(UnionService us) {
        return us.pendingList;
    }
}
