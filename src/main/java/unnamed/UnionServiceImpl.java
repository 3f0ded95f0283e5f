/*
 * Service-side implementation of the binder interface; it forwards each call to the owning
 * UnionService.
 */
package unnamed;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.service.UnionService;

public class UnionServiceImpl extends UnionServiceStub {
    final UnionService service;

    public UnionServiceImpl(UnionService service) {
        this.service = service;
    }

    @Override // unnamed.IUnionService
    public final boolean installApk(ApkItem item) {
        return this.service.addItem(item);
    }

    @Override // unnamed.IUnionService
    public final void cancelDownload(int id) {
        this.service.cancelDownload(id);
    }

    @Override // unnamed.IUnionService
    public final void setPriority(int priority) {
        // The priority value is stored as the service state, which PackageAddedReceiver compares
        // against 2 when a package is installed.
        UnionService.setServiceState(this.service, priority);
    }

    @Override // unnamed.IUnionService
    public final void release() {
        // A release call is forwarded as a scheduled timeout on the service.
        this.service.scheduleTimeout();
    }
}
