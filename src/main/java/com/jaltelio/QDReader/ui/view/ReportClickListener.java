/*
 * Click handler that passes YinXiangView's typed text and its two share states to
 * dataSource.onItemAction, with the key yx and zero for the other numeric arguments. Nothing
 * happens when no dataSource is set.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ReportClickListener
  implements View.OnClickListener
{
  final YinXiangView yinXiangView;

  ReportClickListener(YinXiangView paramYinXiangView)
  {
    this.yinXiangView = paramYinXiangView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.yinXiangView.dataSource != null)
      this.yinXiangView.dataSource.onItemAction("yx", 0, "", 0, 0, 0, this.yinXiangView.editText.getText().toString(), YinXiangView.getSinaState(this.yinXiangView), YinXiangView.getQqState(this.yinXiangView));
  }
}
