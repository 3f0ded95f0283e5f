/*
 * Handles two message codes for a UnionService: 1 refreshes its tasks only when its state is 1 and
 * ApkItemStore reports nothing pending, 0 calls onDestroy on the UnionManager, and other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public final class ServiceHandler extends Handler {
	final UnionService service;
	
	public ServiceHandler(UnionService service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			if (UnionService.getServiceState(service) == 1
					&& !ApkItemStore.isPending(UnionService.getContext(service))) {
				UnionService.refreshTasks(service);
			}
			break;
		case 0:
			UnionManager.getInstance(UnionService.getContext(service)).onDestroy();
			break;
		default:
			break;
		}
		
	}
}
