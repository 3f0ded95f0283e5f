/*
 * Toggles chapter selection on the buy-chapter list, keeping selectedIndexes and each row's
 * checkbox in step. The row whose ChapterId equals the activity's current chapterId is left
 * unchanged.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class BuyChapterItemClickListener implements AdapterView.OnItemClickListener {
    final BuyChapterActivity activity;

    BuyChapterItemClickListener(BuyChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        ChapterItemHolder holder = (ChapterItemHolder) view.getTag();
        // Header rows shift adapter indexes, so the header count is subtracted to get a
        // chapterArray index; with one header, tapped index 3 maps to chapter 2.
        int position = index - activity.chapterListView.getHeaderViewsCount();
        try {
            JSONObject chapter = activity.chapterArray.getJSONObject(position);
            if (chapter.getInt("ChapterId") == activity.chapterId) {
                return;
            }
        } catch (Exception e) {
            // If the chapter cannot be read, the error is only logged, and the row is still
            // toggled below.
            e.printStackTrace();
        }
        if (!activity.selectedIndexes.contains(position)) {
            activity.selectedIndexes.add(position);
            holder.checkBox.setChecked(true);
        } else {
            activity.selectedIndexes.remove(Integer.valueOf(position));
            holder.checkBox.setChecked(false);
        }
    }
}
