package unnamed;

/**
 * Carries a task and its values from the worker thread to the main-thread handler.
 */
final class AsyncTaskResult {
	/**
	 * The data.
	 */
	final Object data[];

	/**
	 * The task.
	 */
	final BackgroundTask task;

	/**
	 * Instantiates a new async task result.
	 *
	 * @param task
	 * 		the task
	 * @param data
	 * 		the data
	 */
	AsyncTaskResult(final BackgroundTask task, final Object... data) {
		this.task = task;
		this.data = data;
	}

}
