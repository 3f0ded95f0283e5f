/*
 * Long-pressing a tab label opens the category options for the group at that tab's index, but only
 * while displayScreen is 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;

/**
 * Tab项长按监听器。
 */
final class ItemLongClickListener2 implements View.OnLongClickListener {
    final BooksCategoryView categoryView;

    ItemLongClickListener2(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final boolean onLongClick(final View view) {
        View v = view;
        if (this.categoryView.displayScreen == 1) {
            TextView textView = (TextView) v;
            int index = (Integer) textView.getTag();
            // Index 0 is skipped along with out-of-range tags, so the first tab never offers
            // options; the view's tag must be an Integer or the cast fails.
            if (index > 0 && index < this.categoryView.categories.size()) {
                GroupEntity group = (GroupEntity) this.categoryView.categories.get(index);
                this.categoryView.showCategoryOptions(group);
            }
        }

        // Returning false reports the long press to the framework as not consumed.
        return false;
    }
}
