package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.ui.BaseApplication;

final class FontManager
{
  private static FontManager instance;

  static synchronized FontManager getInstance()
  {
    if (instance == null)
      instance = new FontManager();
    return instance;
  }

  final String getFontDirPath()
  {
    return BaseApplication.getInstance().getBookCache().getFontsDir();
  }
}
