/*
 * Thread factory that names threads "AsyncTaskEx #1", "AsyncTaskEx #2" and so on, counting
 * separately for each factory instance.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so threads created at the same time never get the same number.
	 */
	private final AtomicInteger threadCount = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTaskEx #" + this.threadCount.getAndIncrement());
	}
}
