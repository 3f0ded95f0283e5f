package com.jaltelio.QDReader.ui;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final BuyChapterActivity activity;

    FooterClickListener(BuyChapterActivity buyChapterActivity) {
        this.activity = buyChapterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.footerNameView.setText("加载中...");
        activity.pageIndex = activity.pageIndex + 1;
        BuyChapterActivity.fetchMoreChapters(activity);
    }
}
