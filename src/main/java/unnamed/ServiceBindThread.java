/*
 * Thread that binds UnionService on the application context of UnionManager's context, using the
 * ServiceConnection that UnionManager returns for the given manager.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

// 绑定service线程
public final class ServiceBindThread extends Thread {
	final UnionManager manager;

	public ServiceBindThread(UnionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(UnionManager.getContext(), UnionService.class);
		UnionManager.getContext().getApplicationContext()
				.bindService(intent,
						UnionManager.getServiceConnection(this.manager), 1);
	}
}
