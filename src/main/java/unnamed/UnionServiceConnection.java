/*
 * Tracks the binding to the union service and stores the resulting IUnionService in UnionManager,
 * clearing it on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.union.sdk.UnionManager;

public final class UnionServiceConnection implements ServiceConnection {
    final UnionManager manager;

    public UnionServiceConnection(UnionManager manager) {
        this.manager = manager;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        UnionManager.setDownloadController((IUnionService) null);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Setting the controller and calling notify while holding the same lock lets a thread
        // waiting on that lock see the new controller when it wakes.
        synchronized (UnionManager.getLock()) {
            UnionManager.setDownloadController(UnionServiceStub.asInterface(service));
            UnionManager.getLock().notify();
        }
    }
}
