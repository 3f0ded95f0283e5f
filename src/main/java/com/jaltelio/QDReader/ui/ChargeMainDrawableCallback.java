/*
 * Drawable callback tied to ChargeMainActivity; its onImageLoaded receives the loaded drawable and
 * a string and does nothing with either.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.drawable.Drawable;

import com.jaltelio.QDReader.util.DrawableCallback;

final class ChargeMainDrawableCallback
  implements DrawableCallback
{
  final ChargeMainActivity activity;

  ChargeMainDrawableCallback(ChargeMainActivity paramChargeMainActivity)
  {
    this.activity = paramChargeMainActivity;
  }

  @Override
  public final void onImageLoaded(Drawable paramDrawable, String paramString)
  {
  }
}
