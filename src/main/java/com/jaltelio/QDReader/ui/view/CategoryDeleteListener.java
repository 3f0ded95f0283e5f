/*
 * Handles confirmation of a category delete. It removes the held GroupEntity by its id through the
 * activity's data store and reloads the category view so the removed entry goes away. It then
 * dismisses the dialog and shows a toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.model.GroupEntity;

/**
 * 删除分类的点击监听器。
 */
final class CategoryDeleteListener implements DialogInterface.OnClickListener {
    final BooksCategoryView categoryView;
    private final GroupEntity group;

    CategoryDeleteListener(final BooksCategoryView category, final GroupEntity categoryEntity) {
        this.categoryView = category;
        this.group = categoryEntity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int t) {
        this.categoryView.activity.getDataStore().deleteCategory(this.group.id);
        this.categoryView.loadCategories();
        DialogUtil.dismissDialog(dialog);
        this.categoryView.activity.toastHelper.showToast(this.categoryView.activity, "已删除", 0);
    }
}
