/*
 * One-method callback signalling that an operation has finished.
 */
package unnamed;

public abstract interface CompletionCallback {
	public abstract void onComplete();
}
