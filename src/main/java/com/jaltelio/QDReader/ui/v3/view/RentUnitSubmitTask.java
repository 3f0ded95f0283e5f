package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class RentUnitSubmitTask implements Runnable {
    RentUnitSubmitTask(UnitGroupClickListener owner, long unitId) {
        this.owner = owner;
        this.unitId = unitId;
    }

    @Override
    public final void run() {
        ChapterApi api = new ChapterApi(UnitGroupClickListener.getPanel(this.owner).activity.application, UnitGroupClickListener.getPanel(this.owner).activity.bookId);
        JSONObject response = api.getUnitChapterList(UnitGroupClickListener.getPanel(this.owner).activity.bookId, this.unitId);
        Message message = new Message();
        message.what = 2;
        message.obj = response;
        RentUnitView.getHandler(UnitGroupClickListener.getPanel(this.owner)).sendMessage(message);
    }

    private final long unitId;
    final UnitGroupClickListener owner;
}
