package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Minimal AsyncTask-style helper: each instance runs doInBackground once on a shared pool and
 * reports through one shared handler.
 */
public abstract class BackgroundTask {
	/**
	 * The Constant workQueue.
	 */
	private static final BlockingQueue workQueue = new LinkedBlockingQueue(20);

	/**
	 * The Constant threadFactory.
	 */
	private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();

	/**
	 * The Constant executor.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 200, 20L,
			TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * The Constant handler.
	 */
	private static final TaskMessageHandler handler = new TaskMessageHandler((byte) 0);

	/**
	 * Gets the handler.
	 *
	 * @return the handler
	 */
	static TaskMessageHandler getHandler() {
		return handler;
	}

	/**
	 * The state.
	 */
	private volatile DownloadState state = DownloadState.PENDING;

	/**
	 * The future.
	 */
	private final FutureTask future;

	/**
	 * The worker.
	 */
	private final ParamCallable worker;

	/**
	 * Instantiates a new async task.
	 */
	public BackgroundTask() {
		worker = new WorkerCallable(this);
		future = new TaskFuture(this, worker);
	}

	/**
	 * Background thread "work" code goes here.
	 *
	 * @param params
	 * 		the params
	 *
	 * @return the object
	 */
	protected abstract Object doInBackground(Object... params);

	/**
	 * On post execute.
	 *
	 * @param object
	 * 		the object
	 */
	protected void onPostExecute(final Object object) {
	}

	/**
	 * On pre execute.
	 */
	protected static void onPreExecute() {
	}

	/**
	 * On progress update.
	 */
	protected static void onProgressUpdate() {
	}

	/**
	 * Checks if is cancelled.
	 *
	 * @return true, if is cancelled
	 */
	public final boolean isCancelled() {
		return future.isCancelled();
	}

	/**
	 * Cancel.
	 *
	 * @return true, if successful
	 */
	public final boolean cancel() {
		// Passing true interrupts the worker thread if doInBackground is already running.
		return future.cancel(true);
	}

	/**
	 * Execute.
	 *
	 * @param params
	 * 		the parameters
	 *
	 * @return the async task
	 */
	public final BackgroundTask execute(final Object... params) {
		// Only a PENDING task passes, so each instance can run once.
		switch (state) {
			case RUNNING: {
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			}

			case FINISHED: {
				throw new IllegalStateException("Cannot execute task:"
						                                + " the task has already been executed "
						                                + "(a task can be executed only once)");
			}
			default:
				break;
		}
		// The state is set before submitting, so a second execute call throws even if the worker
		// has not started yet.
		state = DownloadState.RUNNING;
		// Arguments are stored before the future is queued, so the worker reads them when it runs.
		worker.args = params;
		// The pool keeps 10 core threads and queues up to 20 tasks. Extra threads, up to 200, are
		// added only when the queue is full and exit after 20 idle seconds. Beyond that, execute
		// throws RejectedExecutionException.
		executor.execute(future);
		return this;
	}

	/**
	 * Finish.
	 *
	 * @param task
	 * 		the task
	 * @param object
	 * 		the object
	 */
	static void finish(final BackgroundTask task, final Object object) {
		// A cancelled task receives null instead of its result. The state becomes FINISHED only
		// after onPostExecute returns.
		task.onPostExecute(task.future.isCancelled() ? null : object);
		task.state = DownloadState.FINISHED;
	}
}
