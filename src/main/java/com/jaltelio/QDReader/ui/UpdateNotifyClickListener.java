/*
 * One click handler for the update-notify screen's buttons, told apart by view id. Select-all
 * toggles the selection, cancel asks the activity to confirm, back finishes the activity, and help
 * opens an info dialog while the activity is not finishing. Select-all rewrites the shared
 * selectedBooks list and allSelected flag, which the adapter and the other listeners also read.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

final class UpdateNotifyClickListener implements View.OnClickListener {
    final UpdateNotifyActivity activity;

    UpdateNotifyClickListener(UpdateNotifyActivity updateNotifyActivity) {
        this.activity = updateNotifyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.updatenotify_selectall) {
            // The list is created on demand and cleared before every toggle, so select-all never
            // appends duplicates.
            if (this.activity.selectedBooks == null)
                this.activity.selectedBooks = new ArrayList();
            this.activity.selectedBooks.clear();
            if (this.activity.notifyBooks != null) {
                // When not all are selected, positions 0 to size-1 are added, so three books give
                // [0, 1, 2], and the button shows R.string.quxiao. Otherwise the list stays empty
                // and the button shows R.string.quanxuan.
                if (!this.activity.allSelected) {
                    for (int i = 0; i < this.activity.notifyBooks.size(); i++) {
                        this.activity.selectedBooks.add(Integer
                                .valueOf(i));
                    }
                    this.activity.selectAllButton
                            .setText(this.activity.getResources().getString(
                                    R.string.quxiao));
                } else {
                    this.activity.selectAllButton
                            .setText(this.activity.getResources().getString(
                                    R.string.quanxuan));
                }
                // The flag flips only when notifyBooks exists; with a null list the selection is
                // cleared but the flag and label stay.
                this.activity.allSelected = (!this.activity.allSelected);
                // The refresh makes every visible row re-read its check state from selectedBooks.
                if (this.activity.adapter != null)
                    this.activity.adapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.updatenotify_cancel) {
            this.activity.confirmCancelSelected();
        } else if (view.getId() == R.id.btnBack) {
            this.activity.finish();
        } else if (view.getId() == R.id.btnHelp && !this.activity.isFinishing()) {
            // The positive button has a null listener, so pressing it only dismisses the dialog.
            new AlertDialog.Builder(this.activity)
                    .setTitle("如何设置更新提醒")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(
                            "1、打开书籍，按下menu键弹出菜单\r\n" +
                                    "2、点击屏幕底部 “更新提醒” 按钮，或在书架界面长按书籍\r\n" +
                                    "3、当该书有新章节时，会在系统通知栏里显示更新提醒。")
                    .setPositiveButton(
                            this.activity.getResources().getString(R.string.queding),
                            null).show();
        }
    }
}
