/*
 * Contract for a cancellable load that callers can query for completion and cancellation.
 */
package unnamed;

public interface Loadable {
	boolean isDone();

	boolean isCancelled();

	void cancel();

}
