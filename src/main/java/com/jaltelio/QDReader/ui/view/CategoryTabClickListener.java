package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.GroupEntity;

final class CategoryTabClickListener implements View.OnClickListener {
    CategoryTabClickListener(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    @Override
    public final void onClick(View v) {
        owner.updateCategoryHighlight();
        GroupEntity group = (GroupEntity) v.getTag();
        int position = owner.categoryList.indexOf(group);
        owner.switchPage(position);
    }
}
