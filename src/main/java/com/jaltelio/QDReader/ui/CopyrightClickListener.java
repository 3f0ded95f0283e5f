package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader.ui.dialog.CopyrightDialog;

final class CopyrightClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  CopyrightClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  public final void onClick(View paramView)
  {
    CopyrightDialog.show(this.activity, this.activity.getCopyrightUrl(), false);
  }
}
