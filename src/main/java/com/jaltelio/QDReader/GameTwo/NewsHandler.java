/*
 * Handles the news list result posted as message 1 for the news view manager; other codes are
 * ignored. A non-null reply is stored and advances the page, while a null one shows the empty-news
 * notice.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.Game.GameBaseActivity;

import org.json.JSONObject;

/**
 * 游戏新闻列表消息处理器
 */
final class NewsHandler extends Handler {
    final GameNewsViewManage manage;

    NewsHandler(GameNewsViewManage manage) {
        this.manage = manage;
    }

    // 消息处理
    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // Both hides come before the check, so they apply on success and on failure alike.
            case 1:
                // 隐藏加载条
                GameNewsViewManage.hideLoading(this.manage);
                // 隐藏滚动列表
                GameBaseActivity.hideLayout(GameNewsViewManage.getAllNews(this.manage));
                // 拿到消息obj
                JSONObject localJSONObject = (JSONObject) paramMessage.obj;
                // 有消息
                if ((localJSONObject != null) && (!localJSONObject.equals(""))) {
                    // 设置json
                    GameNewsViewManage.setNewsJson(this.manage, localJSONObject);
                    // 显示原先的提示
                    GameNewsViewManage.getLoadMoreText(this.manage).setText("点击加载更多");
                    // 增加页码
                    GameNewsViewManage.setPageIndex(this.manage, 1 + GameNewsViewManage.getPageIndex(this.manage));
                    // 退出
                    return;
                }
                // 没有消息
                GameNewsViewManage.getNoNewsLayout(this.manage).setVisibility(0);
                // Reached only when no JSON arrived, since the success path returns from the whole
                // method.
                GameNewsViewManage.getNoNewsText(this.manage).setText("亲,这里暂时没有新闻");
                break;
            default:
                break;
        }
    }
}
