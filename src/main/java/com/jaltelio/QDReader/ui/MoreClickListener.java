/*
 * Click listener on the about screen that opens MoreActivity and then finishes AboutActivity, so
 * pressing back from MoreActivity does not return to the about screen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.MoreActivity;

final class MoreClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  MoreClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, MoreActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
