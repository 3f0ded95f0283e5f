/*
 * Handler that dispatches AsyncTaskResult messages. Code 1 finishes the task with the first data
 * element, 2 calls BackgroundTask.onPreExecute, 3 calls onProgressUpdate, and other codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TaskMessageHandler extends Handler {
	private TaskMessageHandler() {
	}

	TaskMessageHandler(byte ignored) {
		this();
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast comes before the switch, so a message whose obj is not an AsyncTaskResult fails
		// even when its code is unknown.
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;

		switch (msg.what) {
		case 1:
			BackgroundTask.finish(result.task, result.data[0]);
			break;
		case 2:
			BackgroundTask task2 = result.task;
			Object[] data2 = result.data;
			BackgroundTask.onPreExecute();
			break;
		case 3:
			BackgroundTask task3 = result.task;
			BackgroundTask.onProgressUpdate();
			break;
		default:
			break;
		}
	}
}
