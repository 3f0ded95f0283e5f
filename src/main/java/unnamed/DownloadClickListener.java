/*
 * Handles taps on a list row's download button by reading that row's app map from the LazyAdapter,
 * logging a click and building an ApkItem from it. If the row's download_status equals 1, the
 * download is cancelled; otherwise the row is first marked in progress and the download is
 * started.
 */
package unnamed;

import android.view.View;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.sdk.UnionManager;

import java.util.HashMap;

/**
 * 下载点击监听器(下载，取消下载)
 */
final class DownloadClickListener implements View.OnClickListener {
    final LazyAdapter host;

    DownloadClickListener(LazyAdapter target) { host = target; }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The view's tag must hold the Integer row index into host.items.
        int position = (Integer) v.getTag();
        HashMap<String, Object> o = (HashMap<String, Object>) host.items.get(position);

        // The click is counted before the download state is checked, so cancel taps are logged
        // too.
        LogDao.countAppAction(LazyAdapter.getContext(host), LazyAdapter.getAppType(host), Integer
                .valueOf(o.get("appId").toString()), o.get("pkgName").toString(), "click");

        UnionManager.getInstance(LazyAdapter.getContext(host));
        ApkItem item = new ApkItem();
        item.name = o.get("appName").toString();
        item.packageName = o.get("pkgName").toString();
        item.size = Long.valueOf(o.get("apkSize").toString());
        item.url = o.get("apkUrl").toString();
        // The package name doubles as the local file name.
        item.localFileName = o.get("pkgName").toString();
        item.md5 = o.get("md5").toString();
        item.id = Integer.valueOf(o.get("appId").toString());

        // equals(1) compares against Integer 1, so a status stored as another type, such as Long
        // or String, starts a download instead of cancelling.
        if (o.get("download_status").equals(1)) {
            // 下载状态为 1 时，取消该应用的下载
            UnionManager.cancelDownloadPluginApk(item.id);
        } else {
            // 点击后先更新一下UI，再开始下载
            LazyAdapter.getProgressListener(host).onProgress(item.id, 1);
            UnionManager.downloadPluginApk(item);
        }
    }
}
