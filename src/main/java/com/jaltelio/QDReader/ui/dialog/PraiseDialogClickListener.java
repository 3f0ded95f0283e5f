/*
 * Routes clicks from PraiseDialogView's buttons by view id. Help opens SubjectActivity on a fixed
 * help page passed as the Url extra, while cancel and ok are forwarded to the view's
 * PraiseActionCallback.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.SubjectActivity;
import com.jaltelio.QDReader_C1000616.R;

/**
 * 点击事件监听器
 */
final class PraiseDialogClickListener implements View.OnClickListener {
    final PraiseDialogView dialogView;

    PraiseDialogClickListener(PraiseDialogView view) {
        dialogView = view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.praise_dialog_help_btn) {
            Intent intent = new Intent(dialogView.activity, SubjectActivity.class);
            intent.putExtra("Url", "http://api.bookstore.example/subject/zansubject.txt");
            dialogView.activity.startActivity(intent);
        } else if (v.getId() == R.id.praise_dialog_cancel_btn) {
            // If no callback has been set through setCallback, ok and cancel clicks are ignored.
            if (dialogView.callback != null) {
                dialogView.callback.onCancelClick();
            }
        } else if (v.getId() == R.id.praise_dialog_ok_btn) {
            if (dialogView.callback != null) {
                dialogView.callback.onOkClick();
            }
        }
    }
}
