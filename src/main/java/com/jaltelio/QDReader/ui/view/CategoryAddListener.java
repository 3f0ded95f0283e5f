/*
 * Handles the confirm button of the new-category dialog. A non-empty name from the held EditText
 * becomes a GroupEntity stamped with the current time and is stored through the activity's data
 * store. The category view then reloads, the dialog is dismissed and a toast confirms; an empty
 * name only shows a prompt toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.model.GroupEntity;

/**
 * 新建分类的确认点击监听器。
 */
final class CategoryAddListener implements DialogInterface.OnClickListener {
    final BooksCategoryView categoryView;
    private final EditText editText;

    CategoryAddListener(final BooksCategoryView category, final EditText editText) {
        this.categoryView = category;
        this.editText = editText;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int t) {
        // Only a zero-length string is rejected, so a name made of spaces is still passed on as
        // typed.
        if (editText.getText().toString().length() == 0) {
            categoryView.activity.toastHelper.showToast(categoryView.activity, "请输入分类名", 0);
        } else {
            GroupEntity newGroup = new GroupEntity();
            long now = System.currentTimeMillis();
            newGroup.createTime = now;
            newGroup.name = editText.getText().toString();
            this.categoryView.activity.getDataStore().addCategory(newGroup);
            this.categoryView.loadCategories();
            DialogUtil.dismissDialog(dialog);
            this.categoryView.activity.toastHelper.showToast(this.categoryView.activity, "已添加", 0);
        }
    }
}
