/*
 * Accepts file names ending in .ttf in any letter case, such as FONT.TTF, and ignores the
 * directory.
 */
package com.jaltelio.QDReader.ui.v3;

import java.io.File;
import java.io.FilenameFilter;

final class TtfFilenameFilter
  implements FilenameFilter
{
  final ReadStyleActivity activity;

  TtfFilenameFilter(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final boolean accept(File dir, String name)
  {
    return name.toLowerCase().endsWith(".ttf");
  }
}
