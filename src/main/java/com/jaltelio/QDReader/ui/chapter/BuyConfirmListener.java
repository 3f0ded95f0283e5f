package com.jaltelio.QDReader.ui.chapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import org.json.JSONArray;

final class BuyConfirmListener implements DialogInterface.OnClickListener {
    final BookShelfAdapter host;
    private final JSONArray chapters;
    private final int bookId;
    private final ArrayList items;

    BuyConfirmListener(BookShelfAdapter host, JSONArray chapters, int bookId, ArrayList items) {
        this.host = host;
        this.chapters = chapters;
        this.bookId = bookId;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        JSONArray chapterArray = this.chapters;
        int bookId = this.bookId;
        ArrayList chapterItems = this.items;
        StringBuffer chapterIds = new StringBuffer();
        try {
            for (int i = 0; i < chapterArray.length(); i++) {
                chapterIds.append(new StringBuilder(String.valueOf(chapterArray.getJSONObject(i).getInt("ChapterId"))).append(",").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ids = chapterIds.toString().substring(0, chapterIds.length() - 1);
        BookShelfAdapter task = host;
        int i2 = bookId;
        ArrayList list = chapterItems;
        task.progressDialog = ProgressDialog.show(task.activity, null, "正在准备,请稍候...\n" + task.activity.getRandomMingju(), true, true);
        task.progressDialog.show();
        new Thread(new ChapterInfoTask(task, ids, i2, list)).start();
    }
}
