/*
 * Ends the BatchBookActivity reached through its BatchBookDialogClickListener owner: it sets
 * result -1, which is Activity.RESULT_OK, and then finishes it.
 */
package com.jaltelio.QDReader.ui;

final class BatchBookFinishRunnable
  implements Runnable
{
  final BatchBookDialogClickListener owner;

  BatchBookFinishRunnable(BatchBookDialogClickListener paramBatchBookDialogClickListener)
  {
    this.owner = paramBatchBookDialogClickListener;
  }

  public final void run()
  {
    BatchBookDialogClickListener.getActivity(this.owner).setResult(-1);
    BatchBookDialogClickListener.getActivity(this.owner).finish();
  }
}
