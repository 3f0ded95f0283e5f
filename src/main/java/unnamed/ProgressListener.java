package unnamed;

/**
 * Callbacks for per-app download progress and a final result keyed by id.
 */
public interface ProgressListener {
	/**
	 * On progress.
	 *
	 * @param appid
	 * 		the appid
	 * @param progress
	 * 		the progress
	 */
	public void onProgress(final int appid, final int progress);

	public void onResult(final int id, Object result);
}
