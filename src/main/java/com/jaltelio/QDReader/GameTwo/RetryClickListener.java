/*
 * On click, sets the load-more text to "加载中..." and then asks the manager to refresh.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final GameNewsViewManage manage;

    RetryClickListener(GameNewsViewManage manage) {
        this.manage = manage;
    }
    public final void onClick(View view) {
        GameNewsViewManage.getLoadMoreText(manage).setText("加载中...");
        manage.refresh();
    }
}
