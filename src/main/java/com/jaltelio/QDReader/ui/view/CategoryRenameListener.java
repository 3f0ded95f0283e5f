/*
 * Handles the confirm button of the rename dialog for one held GroupEntity. A non-empty name from
 * the EditText goes to renameCategory, keyed by the group's id. The category view then reloads,
 * the dialog is dismissed and a toast confirms; an empty name only shows a prompt toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.model.GroupEntity;

/**
 * 重命名确认的点击监听器。
 */
final class CategoryRenameListener implements DialogInterface.OnClickListener {
    final BooksCategoryView categoryView;
    private final EditText editText;
    private final GroupEntity group;

    CategoryRenameListener(final BooksCategoryView category, final EditText editText, final GroupEntity categoryEntity) {
        this.categoryView = category;
        this.editText = editText;
        this.group = categoryEntity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int t) {
        // Only zero length is rejected, so a name made of spaces is passed on unchanged.
        if (editText.getText().toString().length() == 0) {
            this.categoryView.activity.toastHelper.showToast(this.categoryView.activity, "请输入分类名", 0);
        } else {
            this.categoryView.activity.getDataStore().renameCategory(this.group.id, this.editText.getText().toString());
            this.categoryView.loadCategories();
            DialogUtil.dismissDialog(dialog);
            this.categoryView.activity.toastHelper.showToast(this.categoryView.activity, "已修改", 0);
        }
    }
}
