/*
 * Confirms the deletion of the owner's selected books. It closes the confirm dialog, shows a
 * progress dialog and hands the work to DeleteFilesTask on a background runner. The task receives
 * the state of the checkbox that asks whether book files go too.
 */
package com.jaltelio.QDReader.ui.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jaltelio.QDReader.util.DialogUtil;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    DeleteConfirmListener2(BooksViewLayout parent, CheckBox checkBox) {
        this.owner = parent;
        this.removeFilesCheckBox = checkBox;
    }

    final BooksViewLayout owner;
    private final CheckBox removeFilesCheckBox;

    /**
     * Static accessor through which DeleteFilesTask reaches the owning layout.
     */
    static BooksViewLayout getOwner(DeleteConfirmListener2 listener) {
        return listener.owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtil.dismissDialog(dialog);
        // The checkbox state is read once here and passed by value, so later changes to the box do
        // not affect the running task.
        boolean shouldDelete = removeFilesCheckBox.isChecked();
        // The progress dialog is stored on the host activity, and its message adds a line from
        // getRandomMingju.
        DeleteConfirmListener2.this.owner.hostActivity.progressDialog = ProgressDialog.show(
                DeleteConfirmListener2.this.owner.hostActivity,
                null,
                "\u6b63\u5728\u5220\u9664\u4e66\u7c4d,\u8bf7\u7a0d\u5019...\n"
                        + DeleteConfirmListener2.this.owner.hostActivity.getRandomMingju(),
                true, true);
        DeleteConfirmListener2.this.owner.hostActivity.progressDialog.show();
        // The deletion runs through runInBackground rather than inside this click handler.
        DeleteConfirmListener2.this.owner.hostActivity.runInBackground(new DeleteFilesTask(DeleteConfirmListener2.this,
                shouldDelete));
    }
}
