/*
 * Reacts to a newly installed package. It notifies the service's manager, records an install task
 * key, updates the log entry and reports the install. When the service state is 2 and a pending
 * list exists, the package is removed from that list; if it was the only pending entry, the
 * UnionManager is destroyed instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public class PackageAddedReceiver extends BroadcastReceiver {
    final UnionService service;

    public PackageAddedReceiver(UnionService service) {
        this.service = service;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            // The package name is the scheme-specific part of the package: data URI.
            String packageName = intent.getData().getSchemeSpecificPart();
            UnionService.getManager(this.service).notifyPackageName(packageName);
            UnionService.getTaskKeys(this.service).add(packageName + "&install");
            LogDao.updateByPackage(UnionService.getContext(this.service), packageName, 1, "install");
            StatReporter.reportInstalled(UnionService.getContext(this.service), this.service, packageName);
            int i = UnionService.getServiceState(this.service);
            if (i == 2 && UnionService.getPendingList(this.service) != null) {
                int length = UnionService.getPendingList(this.service).size();
                for (int j = 0; j < length; j++) {
                    if (packageName.equals(UnionService.getPendingList(this.service).get(j))) {
                        // The method returns right after the first match, so removing an entry
                        // inside the loop cannot skip or overrun later entries. When only one
                        // entry is pending, the list is left as is and the manager is shut down.
                        if (length == 1) {
                            UnionManager.getInstance(UnionService.getContext(this.service)).onDestroy();
                            return;
                        } else {
                            UnionService.getPendingList(this.service).remove(j);
                            return;
                        }
                    }
                }
            }
        }
    }
}
