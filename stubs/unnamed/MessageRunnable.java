/*
 * Stand-in for the 360 Union SDK's toast runnable (obfuscated class of the SDK, not shipped in this repo):
 * shows a download message from ApkDownloadListener on the service's handler thread.
 */
package unnamed;

import android.widget.Toast;

final class MessageRunnable implements Runnable {
	final ApkDownloadListener listener;
	private final String message;

	MessageRunnable(ApkDownloadListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(this.listener.context, this.message, Toast.LENGTH_SHORT).show();
	}
}
