/*
 * Routes clicks on ReadStyleActivity's style controls by view id: font size, font, font and
 * background color, background, line spacing, padding and back; any other id is ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ReadStyleClickListener
  implements View.OnClickListener
{
  final ReadStyleActivity activity;

  ReadStyleClickListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Each click triggers at most one action, because the first matching id ends the chain.
    if (view.getId() == R.id.font_size)
    {
      ReadStyleActivity.openFontSizeDialog(this.activity);
    }
    else if (view.getId() == R.id.bg)
    {
      this.activity.showDialog(2);
    }
    else if (view.getId() == R.id.bg_color)
    {
      this.activity.showColorPicker(false);
    }
    else if (view.getId() == R.id.font_color)
    {
      this.activity.showColorPicker(true);
    }
    else if (view.getId() == R.id.font_set)
    {
      this.activity.showFontDialog();
    }
    else if (view.getId() == R.id.line_spacing)
    {
      this.activity.showDialog(0);
    }
    else if (view.getId() == R.id.btnBack)
    {
      // The back control closes the activity directly with finish.
      this.activity.finish();
    }
    else if (view.getId() == R.id.font_padding)
    {
      this.activity.showDialog(3);
    }
  }
}
