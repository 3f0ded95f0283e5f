/*
 * Dispatches a tap in a book's context menu to the matching action for that book. The action is
 * chosen by the tapped row's text. Matched actions call methods on the owning layout or on
 * BookShelfHelper, then dismiss the menu dialog.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.ui.dialog.ListDialog;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    MenuItemClickListener(BooksViewLayout parent, BookRecord record, ListDialog dlg) {
        this.owner = parent;
        this.item = record;
        this.dialog = dlg;
    }

    final BooksViewLayout owner;
    private final BookRecord item;
    private final ListDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only TextView rows are handled, and the label is compared with fixed strings ignoring
        // case. A label that matches none of them does nothing and leaves the dialog open.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (text == null) {
                return;
            }
            // This branch does two things: it starts the adapter download by qdBookId and then
            // calls downloadUpdate on the owner with the whole record.
            if (text.equalsIgnoreCase("\u66f4\u65b0\u4e0b\u8f7d")) {
                MenuItemClickListener.this.owner.hostActivity.bookShelfAdapter.downloadBook(item.qdBookId);
                MenuItemClickListener.this.owner.downloadUpdate(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u505c\u6b62\u4e0b\u8f7d")) {
                MenuItemClickListener.this.owner.stopDownload(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u6295\u7968\u4e92\u52a8")) {
                MenuItemClickListener.this.owner.openInteraction(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u8d2d\u4e70")) {
                MenuItemClickListener.this.owner.buyBook(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u5220\u9664")) {
                MenuItemClickListener.this.owner.showDeleteDialog(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u8bbe\u7f6e\u66f4\u65b0\u63d0\u9192")
                    || text.equalsIgnoreCase("\u53d6\u6d88\u66f4\u65b0\u63d0\u9192")
                    || text.equalsIgnoreCase("\u66f4\u65b0\u63d0\u9192")) {
                MenuItemClickListener.this.owner.toggleUpdateNotify(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u79fb\u81f3\u684c\u9762")) {
                // This action and the chapter-list action below go through BookShelfHelper with
                // the host activity instead of calling the owner.
                BookShelfHelper.addToDesktop(MenuItemClickListener.this.owner.hostActivity,
                        item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u67e5\u770b\u76ee\u5f55")) {
                // openChapterList gets true as its third argument here.
                BookShelfHelper.openChapterList(MenuItemClickListener.this.owner.hostActivity,
                        item, true);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u4fee\u6539\u4e66\u540d")) {
                MenuItemClickListener.this.owner.showRenameDialog(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u79fb\u52a8\u5206\u7c7b")) {
                MenuItemClickListener.this.owner.showCategoryPicker(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u52a0\u5165\u4e66\u67b6")) {
                MenuItemClickListener.this.owner.fetchBookInfo(item);
                dialog.dismiss();
            } else if (text.equalsIgnoreCase("\u4e86\u89e3\u8be6\u60c5")) {
                MenuItemClickListener.this.owner.openBookInfo(item);
                dialog.dismiss();
            }
        }
    }
}
