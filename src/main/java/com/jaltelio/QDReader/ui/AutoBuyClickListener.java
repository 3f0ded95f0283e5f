/*
 * Routes clicks on the auto-buy screen by view id: a select-all toggle that fills or empties the
 * activity's selectedBooks list with row indexes of bookArray and then refreshes the adapter, a
 * cancel button that asks the activity for confirmation, a back button that finishes it, and a
 * help button that opens an instructions dialog.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

final class AutoBuyClickListener implements View.OnClickListener
{
  final AutoBuyActivity activity;

  AutoBuyClickListener(AutoBuyActivity paramAutoBuyActivity)
  {
    this.activity = paramAutoBuyActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.autobuy_selectall)
    {
      // Until bookArray is loaded, the toggle does nothing, and both the label and the allSelected
      // flag stay as they are.
      if (this.activity.bookArray != null)
      {
        // The list is created lazily and is always cleared first, so deselecting leaves it empty
        // and selecting again never adds duplicate indexes.
        if (this.activity.selectedBooks == null)
          this.activity.selectedBooks = new ArrayList();
        this.activity.selectedBooks.clear();
        // allSelected is read here before it is flipped below: when it is false, every index from
        // 0 to bookArray.length()-1 is added, so three books give 0, 1 and 2.
        if (!this.activity.allSelected)
        {
          for (int j = 0; j < this.activity.bookArray.length(); j++)
            this.activity.selectedBooks.add(Integer.valueOf(j));
          this.activity.selectAllButton.setText(this.activity.getResources().getString(R.string.quxiao));
        }
        else
        {
          this.activity.selectAllButton.setText(this.activity.getResources().getString(R.string.quanxuan));
        }
        // toggle between "select all" and "deselect all"
        this.activity.allSelected = !this.activity.allSelected;
        // The adapter may still be null, so the list is only redrawn when one exists.
        if (this.activity.adapter != null)
          this.activity.adapter.notifyDataSetChanged();
      }
    }
    else if (paramView.getId() == R.id.autobuy_cancel)
    {
      this.activity.showCancelConfirm();
    }
    else if (paramView.getId() == R.id.btnBack)
    {
      this.activity.finish();
    }
    else if ((paramView.getId() == R.id.btnHelp) && (!this.activity.isFinishing()))
    {
      // The isFinishing() check keeps a dialog from being attached to a closing activity; the
      // positive button has no listener and only dismisses.
      new AlertDialog.Builder(this.activity).setTitle("如何设置自动订阅").setIcon(android.R.drawable.ic_dialog_info).setMessage("1、打开书籍，跳转至任意未订阅VIP章节\r\n2、在订阅界面选中 “自动订阅新章节” 选项\r\n3、当该书有新章节时，网站会自动将新章节订阅，方便您在手机上的操作。").setPositiveButton(this.activity.getResources().getString(R.string.queding), null).show();
    }
  }
}
