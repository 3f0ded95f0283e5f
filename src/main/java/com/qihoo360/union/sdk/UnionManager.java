/*
 * Process-wide entry point of the SDK, holding the application context and a download-service
 * handle in static fields. Creating the single instance through getInstance stores the context and
 * starts a ServiceBindThread. The static and instance calls then wait on the shared lock until
 * setDownloadController has set downloadController. Only then do they open the app list, queue or
 * cancel a download, or change the service's priority. onDestroy either keeps the binding or
 * unbinds and clears the instance, depending on ApkItemStore.isAvailable.
 */
package com.qihoo360.union.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.ui.UnionAppListActivity;
import com.qihoo360.union.utils.SysUtil;

import unnamed.ApkItemStore;
import unnamed.IUnionService;
import unnamed.ServiceBindThread;
import unnamed.SignatureChecker;
import unnamed.UnionServiceConnection;

/**
 * SDK主要功能接口，提供界面启动和插件下载等方法
 * 
 */
public class UnionManager {

    private static Context appContext;
    private static UnionManager instance = null;
    /**
     * Null until setDownloadController is called; every method that uses it first waits on lock
     * while it is null.
     */
    private static IUnionService downloadController = null;
    private final ServiceConnection serviceConnection = new UnionServiceConnection(
            this);
    /**
     * Shared monitor for those waits. A wait returns when another thread notifies this same
     * object, which getLock makes reachable, or when the waiting thread is interrupted.
     */
    private static Integer lock = Integer.valueOf(0);

    public static final String ACTION_DOWNLOAD_CANCEL = "com.qihoo360.union.action.DOWNLOAD_CANCEL";
    public static final String EXTRA_KEY_DOWNLOAD_ID = "ID";

    public static Context getContext() {
        return appContext;
    }

    public static void setDownloadController(IUnionService controller) {
        downloadController = controller;
    }

    public static Integer getLock() {
        return lock;
    }

    private UnionManager(Context appContext) {
        // Stored statically, so getContext and the static methods keep using this context even
        // after onDestroy clears the instance.
        UnionManager.appContext = appContext;
        ServiceBindThread bindThread = new ServiceBindThread(this);
        bindThread.start();
    }

    /**
     * 提供获取UnionManager单实例的入口方法外部形参可以传进Activity.this，静态方法获取到的是创建实例时候的Context。
     *
     * @param context
     */
    public static UnionManager getInstance(Context context) {
        // Only the first call's context is kept; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new UnionManager(context);
        }
        return instance;
    }

    /**
     * 启动插件APP列表Activity。
     */
    public static void startAppList() {

        // Runs before the instance check, so appContext must already have been set by an earlier
        // getInstance.
        SignatureChecker.enforceCallerSignature(appContext, "UnionManager",
                SysUtil.getAppKey(appContext));
        if (instance == null) {
            instance = new UnionManager(appContext);
        }
        try {
            synchronized (lock) {
                if (downloadController == null) {
                    // If this wait is interrupted, the catch below drops the interrupt and the
                    // activity is still started.
                    lock.wait();
                }
            }
        } catch (InterruptedException ignored) {
        }
        Intent intent = new Intent(appContext, UnionAppListActivity.class);
        // NEW_TASK is required when starting an activity from a context that is not an Activity,
        // which appContext may not be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 启动插件下载
     */
    public static boolean downloadPluginApk(ApkItem apkItem) {

        boolean addSuccess = false;
        try {
            synchronized (lock) {
                if (downloadController == null) {
                    lock.wait();
                }
            }
            // Any exception, including an interrupted wait, is swallowed and leaves the result
            // false.
            addSuccess = downloadController.installApk(apkItem);
        } catch (Exception ignored) {
        }
        return addSuccess;
    }

    /**
     * 取消插件下载
     *
     * @param id
     */
    public static void cancelDownloadPluginApk(int id) {
        try {
            synchronized (lock) {
                if (downloadController == null) {
                    lock.wait();
                }
            }
            // As with the other calls, a failure here is swallowed, so the caller cannot tell
            // whether the cancel reached the service.
            downloadController.cancelDownload(id);
        } catch (Exception ignored) {
        }
    }

    /**
     * 把当前Activity的状态传给下载服务。
     *
     * @param activityId
     */
    public void changeActivityStatus(int activityId) {
        ServiceConnection localServiceConnection = this.serviceConnection;
        try {
            if (localServiceConnection != null) {
                synchronized (lock) {
                    if (downloadController == null) {
                        lock.wait();
                    }
                }
                // activityId is passed to the service unchanged as its priority; onDestroy sends
                // the fixed values 0 and 2 through the same call.
                downloadController.setPriority(activityId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 返回SDK版本号。
     */
    public String getSDKVersion() {
        return "0.1.3";
    }

    /**
     * UnionManager单实例的销毁入口，根据当前状态决定是否解绑Service并清除单实例。
     */
    public void onDestroy() {
        if (this.serviceConnection != null) {
            // When isAvailable is false, the priority is set to 0, the service is unbound through
            // the application context and the singleton is cleared. The next getInstance then
            // creates a new instance and starts a new ServiceBindThread. Otherwise only the
            // priority changes to 2 and the binding stays.
            if (!ApkItemStore.isAvailable(appContext)) {
                try {
                    synchronized (lock) {
                        if (downloadController == null) {
                            lock.wait();
                        }
                    }
                    downloadController.setPriority(0);
                } catch (Exception ignored) {
                }
                appContext.getApplicationContext().unbindService(
                        this.serviceConnection);
                instance = null;
            } else {
                try {
                    synchronized (lock) {
                        if (downloadController == null) {
                            lock.wait();
                        }
                    }
                    downloadController.setPriority(2);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 通知下载服务开始计时。
     */
    public void startTimer() {
        ServiceConnection localServiceConnection = this.serviceConnection;
        try {
            if (localServiceConnection != null) {
                synchronized (lock) {
                    if (downloadController == null) {
                        lock.wait();
                    }
                }
                // Sent only after the controller is available; any exception is ignored.
                downloadController.release();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Static accessor for the given instance's ServiceConnection; the argument must not be null.
     */
    public static ServiceConnection getServiceConnection(
            UnionManager unionManager) {
        return unionManager.serviceConnection;
    }

}
