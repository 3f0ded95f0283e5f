/*
 * Listens for the download-cancel broadcast and asks UnionManager to cancel the plugin download
 * whose id arrives in the ID extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public class DownloadCancelReceiver extends BroadcastReceiver {
    final UnionService service;

    public DownloadCancelReceiver(UnionService service) {
        this.service = service;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.qihoo360.union.action.DOWNLOAD_CANCEL".equals(action)) {
                // A missing ID extra defaults to -1, and any negative id is ignored, so only ids
                // of zero or more cancel a download.
                int id = intent.getIntExtra("ID", -1);
                if (id >= 0) {
                    UnionManager.getInstance(context);
                    UnionManager.cancelDownloadPluginApk(id);
                }
            }
        }
    }
}
