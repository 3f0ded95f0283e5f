/*
 * Shows a confirm/cancel alert on the buy-chapter screen with the given message. Confirming hands
 * the same message to `BuyChapterDialogListener`, and cancelling goes to
 * `BuyDialogCancelListener`.
 */
package com.jaltelio.QDReader.ui;

final class ConfirmDialogTask
    implements Runnable
{
    ConfirmDialogTask(BuyChapterActivity buychapteractivity, String s)
    {
        activity = buychapteractivity;
        message = s;
    }

    /**
     * Static accessor that the dialog listeners use to reach the activity.
     */
    static BuyChapterActivity getActivity(ConfirmDialogTask confirmdialogtask)
    {
        return confirmdialogtask.activity;
    }

    @Override
    public final void run()
    {
        // A finishing activity is skipped, since it may have no window left to attach the dialog
        // to.
        if(activity.isFinishing())
            return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle("\u63D0\u793A");
        builder.setPositiveButton("\u786E\u8BA4", new BuyChapterDialogListener(this, message));
        builder.setNegativeButton("\u53D6\u6D88", new BuyDialogCancelListener(this));
        builder.show();
    }

    final BuyChapterActivity activity;
    private final String message;
}
