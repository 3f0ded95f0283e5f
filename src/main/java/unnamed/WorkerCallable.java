/*
 * Callable that lowers the running thread's Android priority to 10, then runs the task's
 * doInBackground with the args field inherited from ParamCallable.
 */
package unnamed;

final class WorkerCallable extends ParamCallable {
	final BackgroundTask task;

	WorkerCallable(BackgroundTask task) {
		super((byte) 0);
		this.task = task;
	}

	@Override
	public final Object call() {
		android.os.Process.setThreadPriority(10);
		return this.task.doInBackground(this.args);
	}
}
