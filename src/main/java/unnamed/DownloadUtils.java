/*
 * Picks an external-storage download folder after checking that storage is mounted and has room,
 * and posts, builds and cancels download notifications whose layout and view ids are looked up by
 * name in the host package's resources. getDownloadDir shows a toast and returns null when storage
 * is missing or short. buildDownloadNotification starts the progress bar at 0 of 100 and returns
 * the notification so a caller can update it under the same id that cancelNotification takes.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qihoo360.union.ui.UnionAppListActivity;

import java.io.File;

public final class DownloadUtils {
	
	/**
	 * Returns null when no card is mounted, when fileSize is not strictly below the free bytes, or
	 * on any exception, so callers must check for null before building paths from it.
	 */
	public static String getDownloadDir(Context context, long fileSize) {
		try {
			if (isSdCardMounted()) {
				File file = Environment.getExternalStorageDirectory();
				if (hasEnoughSpace(file.getPath(), fileSize)) {
					return file.getPath() + "/360union/" + "360UnionDownload";
				}
				Toast.makeText(context, "SD卡没有足够的空间，不能成功下载", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "未发现SD卡，不能成功下载", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Notification buildDownloadNotification(Context context, int id, String name) {
		// The third argument is the when timestamp, set to a fixed 1 ms rather than the current
		// time.
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download, name,
				1L);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		String packName = context.getPackageName();
		// getIdentifier returns 0 for an unknown name, so the layout and every view id depend on
		// these resource names existing in the host package.
		int layoutId = context.getResources().getIdentifier(
				"qihoo_download_notification", "layout",
				context.getPackageName());
		RemoteViews contentView = new RemoteViews(packName, layoutId);
		int downloadPbId = context.getResources().getIdentifier(
				"qihoo_pb_download_progress_bar", "id",
				context.getPackageName());
		contentView.setProgressBar(downloadPbId, 100, 0, false);
		int downloadTvId = context.getResources().getIdentifier(
				"qihoo_tv_download_progress_text", "id",
				context.getPackageName());
		contentView.setTextViewText(downloadTvId, "0%");
		// downloadTvId is reused for the title, description and icon ids, so each lookup must come
		// right before the setter that uses it.
		downloadTvId = context.getResources().getIdentifier(
				"qihoo_tv_download_title", "id", context.getPackageName());
		contentView.setTextViewText(downloadTvId, name);
		downloadTvId = context.getResources().getIdentifier(
				"qihoo_tv_download_description", "id", context.getPackageName());
		contentView.setTextViewText(downloadTvId, "");
		downloadTvId = context.getResources().getIdentifier(
				"qihoo_iv_download_appIcon", "id", context.getPackageName());
		contentView.setImageViewResource(downloadTvId,
				android.R.drawable.stat_sys_download);
		notification.contentView = contentView;

		Intent intent = new Intent();
		intent.setClass(context, UnionAppListActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notification.contentIntent = pendingIntent;
		NotificationManager nm = (NotificationManager) PluginUtils
				.getSystemServiceByName(context, Context.NOTIFICATION_SERVICE);
		// Failures from notify are swallowed, so the notification is still returned for later
		// updates even if posting it failed.
		try {
			nm.notify(id, notification);
		} catch (Exception e) {
		}
		return notification;
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager nm = (NotificationManager) PluginUtils
				.getSystemServiceByName(context, Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private static boolean hasEnoughSpace(String path, long size) {
		try {
			StatFs sf = new StatFs(path);
			final long BLOCKSIZE = sf.getBlockSize();
			// BLOCKSIZE is already a long, so the product cannot overflow int; e.g. 4096-byte
			// blocks and 1000 free blocks give 4,096,000 bytes, and a file of exactly that size is
			// refused because the test is strict.
			final long availableMem = BLOCKSIZE * sf.getAvailableBlocks();
			if (size < availableMem) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
