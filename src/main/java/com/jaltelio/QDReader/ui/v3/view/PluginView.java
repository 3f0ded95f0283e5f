/*
 * A single plugin tile showing a title, an icon and a progress bar for one BookDetail2 entry.
 * setPluginInfo inflates these views and must run before refresh, which fills them and grays the
 * icon when getPackageInfo2 finds nothing for the plugin. On a cache miss, icon loading is handed
 * to activity.runInBackground. The static helpers take the tile as an argument: showDownloadDialog
 * offers a download, and downloadPlugin streams the file and reports progress and completion to
 * the tile's handler as messages. installApk and launchPlugin start activities for a downloaded
 * package or an installed class.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.AdImageLoader;
import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.model.PluginUpdateHelper;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class PluginView extends RelativeLayout {
  BaseActivity activity;

  LayoutInflater inflater;

  BookDetail2 pluginInfo;

  AdImageLoader imageLoader;

  /**
   * Attached to the icon in setPluginInfo, so tiles built without plugin info have no clickable
   * icon.
   */
  OnClickListener clickListener = new PluginClickListener(this);

  TextView titleText;

  ImageView icon;

  ProgressBar progressBar;

  /**
   * While true, showDownloadDialog shows a toast instead of offering another download.
   */
  boolean downloading = false;

  /**
   * Receives the what = 1 progress and what = 2 completion messages that downloadPlugin sends.
   */
  private Handler handler = new ProgressHandler(this);

  public PluginView(Context context, AttributeSet attributeset) {
    super(context, attributeset);
    activity = (BaseActivity) context;
    imageLoader = new AdImageLoader(activity);
  }

  public PluginView(Context paramContext) {
    super(paramContext);
    activity = (BaseActivity) paramContext;
    imageLoader = new AdImageLoader(activity);
  }

  Runnable iconRunnable = new IconRunnable(this);

  /**
   * Reads titleText, icon and pluginInfo, so setPluginInfo must already have run with non-null
   * info.
   */
  public final void refresh() {
    titleText.setText(pluginInfo.filePath);
    Drawable drawable = imageLoader.getDrawable(pluginInfo.cover);
    if (drawable == null) {
      // When the cover is not cached yet, loading moves off the UI thread and this method returns
      // with the icon unchanged.
      activity.runInBackground(new IconLoadCallback(this));
    } else {
      // Bounds come from activity.pxToDp, applied to 60 and 63.
      drawable.setBounds(0, 0, activity.pxToDp(60.0F), activity.pxToDp(63.0F));
      // plugins that are not installed are shown in grayscale
      if (PluginUpdateHelper.getPackageInfo2(activity, pluginInfo.url, pluginInfo.categoryId) == null)
        setGrayscale(drawable);
      icon.setImageDrawable(drawable);
    }
  }

  static Handler getHandler(PluginView photo) {
    return photo.handler;
  }

  static void showDownloadDialog(PluginView view) {
    // Nothing is shown for a missing or finishing activity, since a dialog cannot attach to a
    // window that is going away.
    if (view.activity != null && !view.activity.isFinishing()) {
      if (view.downloading) {
        view.activity.toastHelper.showToast(view.activity,
            "\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019", 0);
      } else {
        // The dialog icon comes from the same cache as refresh and may be null on a miss.
        Drawable drawable = view.imageLoader.getDrawable(view.pluginInfo.cover);
        new AlertDialog.Builder(view.activity).setTitle(view.pluginInfo.filePath).setIcon(drawable)
            .setMessage(view.pluginInfo.description)
            .setPositiveButton(view.activity.getResources().getString(R.string.xiazai),
                new DownloadConfirmListener(view))
            .setNegativeButton(view.activity.getResources().getString(R.string.quxiao),
                new DownloadCancelListener(view)).show();
      }
    }
  }

  static void downloadPlugin(PluginView view) {
    // Only http or https addresses in pluginInfo.type are fetched; any other value returns without
    // sending a message.
    if (URLUtil.isNetworkUrl(view.pluginInfo.type)) {
      HttpClient client = NetworkUtil.createHttpClient(view.activity);
      HttpGet get = NetworkUtil.createGet(view.pluginInfo.type, view.activity, false);
      try {
        HttpResponse response = client.execute(get);
        // Any status other than 200, or a missing entity, ends the method without a completion
        // message.
        if (response.getStatusLine().getStatusCode() == 200) {
          NetworkUtil.saveCookies(response);
          HttpEntity entity = response.getEntity();
          if (entity != null) {
            InputStream content = entity.getContent();
            if (content == null) {
              throw new RuntimeException("stream is null");
            }
            long contentLength = entity.getContentLength();
            long downloaded = 0L;
            // The target path is the download directory string directly concatenated with the file
            // name that DbFileCopier derives from the URL.
            File file = new File(new StringBuilder(String.valueOf(view.activity.appContext.getBookCache()
                .getDownloadDir()))
                .append(DbFileCopier.getFileName(view.pluginInfo.type))
                .toString());
            FileOutputStream stream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
              int read = content.read(buffer);
              // read returns -1 at end of stream, which ends the copy loop.
              if (read <= 0) {
                break;
              }
              downloaded += read;
              stream.write(buffer, 0, read);
              // progress is sent as a fraction of the content length
              Message message = new Message();
              // For example, after 512 of 2048 bytes the message carries 0.25.
              message.what = 1;
              message.obj = (double) downloaded / contentLength;
              view.handler.sendMessage(message);
            }
            // Close failures are only logged, and the completion message is still sent afterwards.
            try {
              content.close();
              stream.close();
            } catch (Exception e) {
              Log.e("QDReader", "getDataSource() error: " + e.getMessage(), e);
            }
            Message message = new Message();
            // what = 2 marks a finished download, carrying the saved file's absolute path.
            message.what = 2;
            message.obj = file.getAbsolutePath();
            view.handler.sendMessage(message);
            return;
          }
        }
      } catch (Exception e) {
        // Network or file errors end here without any message to the handler.
        e.printStackTrace();
      }
    }
  }

  /**
   * Hands the file to the system with ACTION_VIEW and the APK MIME type; NEW_TASK allows starting
   * it as a separate task.
   */
  static void installApk(PluginView view, String path) {
    File file = new File(path);
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    view.activity.startActivity(intent);
  }

  static void toGrayscale(Drawable drawable) {
    setGrayscale(drawable);
  }

  private static void setGrayscale(Drawable drawable) {
    // mutate gives this drawable its own state, so the filter does not also gray other drawables
    // that share the same cached state.
    drawable.mutate();
    ColorMatrix cm = new ColorMatrix();
    // Saturation 0 removes all color, leaving only brightness.
    cm.setSaturation(0);
    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
    drawable.setColorFilter(cf);
  }

  /**
   * Starts the plugin by its explicit package and class; a failure such as a missing activity is
   * printed and otherwise ignored.
   */
  static void launchPlugin(PluginView view, String packageName, String className) {
    try {
      Intent intent = new Intent();
      intent.setClassName(packageName, className);
      view.activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void setPluginInfo(BookDetail2 paramBook) {
    pluginInfo = paramBook;
    // With null info no child views are created, so titleText, icon and progressBar stay null.
    if (pluginInfo != null) {
      inflater = LayoutInflater.from(activity);

      RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.plugin_view, null);

      titleText = (TextView) layout.findViewById(R.id.plugin_view_txt);

      icon = (ImageView) layout.findViewById(R.id.plugin_img);
      icon.setOnClickListener(clickListener);

      progressBar = (ProgressBar) layout.findViewById(R.id.plugin_view_progress);
      progressBar.setVisibility(View.GONE);

      // The inflated layout is added as this tile's only child, matching the tile's width and
      // wrapping its content's height.
      addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
