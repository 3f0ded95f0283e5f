/*
 * Opens CPAActivity from the owning DownLoadAppView's activity when clicked, passing that view's
 * downloadUrl as the "Source" extra.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.cpa.CPAActivity;

final class DownLoadAppClickListener
  implements View.OnClickListener
{
  final DownLoadAppView downLoadAppView;

  DownLoadAppClickListener(DownLoadAppView paramDownLoadAppView)
  {
    this.downLoadAppView = paramDownLoadAppView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.downLoadAppView.activity, CPAActivity.class);
    // downloadUrl is read at click time, so the value the view holds then is the one sent.
    localIntent.putExtra("Source", this.downLoadAppView.downloadUrl);
    this.downLoadAppView.activity.startActivity(localIntent);
  }
}
