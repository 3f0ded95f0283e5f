/*
 * Handler that refreshes its LazyAdapter on message code 0 and ignores other codes. It runs on the
 * looper of the thread that constructs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
	final LazyAdapter adapter;

	AdapterRefreshHandler(LazyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
