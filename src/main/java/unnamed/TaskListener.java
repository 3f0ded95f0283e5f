/*
 * Listener for a task's lifecycle: start, image loaded, integer progress, success with an
 * ApkObject, or a failure message.
 */
package unnamed;

public abstract interface TaskListener {

	public abstract void onStart();

	public abstract void onImageLoaded(ApkObject paramApkObject);

	public abstract void onProgress(int paramInt);

	public abstract void onSuccess(ApkObject apk);

	public abstract void onFailure(String paramString);
}
