/*
 * Confirm handler for deleting the batch-selected books. It shows a non-cancelable, indeterminate
 * progress dialog on the activity, then runs LoadBatchBooksTask on a new worker thread stored in
 * the activity.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final BatchBookActivity activity;
  private final CheckBox checkBox;

  DeleteConfirmListener(BatchBookActivity paramBatchBookActivity, CheckBox paramCheckBox)
  {
    this.activity = paramBatchBookActivity;
    this.checkBox = paramCheckBox;
  }

  // Returns the activity that owns this listener.
  static BatchBookActivity access$0(DeleteConfirmListener paramDeleteConfirmListener)
  {
    return paramDeleteConfirmListener.activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.checkBox.isChecked();
    // The message is a fixed deleting notice followed by a line from getRandomMingju. The dialog
    // is stored on the activity so that other code, such as BatchBookHandler, can dismiss it
    // later.
    this.activity.progressDialog = ProgressDialog.show(this.activity, null, "正在删除书籍,请稍候...\n" + this.activity.getRandomMingju(), true, false);
    this.activity.progressDialog.show();
    this.activity.worker = new Thread(new LoadBatchBooksTask(this));
    this.activity.worker.start();
  }
}
