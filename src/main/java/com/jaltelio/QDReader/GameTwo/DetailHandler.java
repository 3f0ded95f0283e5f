/*
 * Turns background results for the game detail view into UI updates: code 1 binds the first detail
 * load, code 2 appends a further page, code 3 handles a comment reply and code 4 a rating reply.
 * Each case reads a JSONObject from obj and does nothing more when it is null, apart from any
 * layout it hides first. Page counting lives in the manager and is advanced here only after a page
 * actually arrives.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情消息处理器
 */
final class DetailHandler extends Handler {
    final GameDetailViewManage manage;

    DetailHandler(GameDetailViewManage manage) {
        this.manage = manage;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // The load-more footer is hidden for any result, but the page index rises only on a
            // non-null reply, so a failed request leaves the same page to be asked for on the next
            // load.
            case 2:
                GameDetailViewManage.getLoadMoreLayout(this.manage).setVisibility(8);
                JSONObject localJSONObject3 = (JSONObject) paramMessage.obj;
                if (localJSONObject3 != null) {
                    GameDetailViewManage.getLoadMoreText(this.manage).setText("点击加载更多");
                    GameDetailViewManage.setPageIndex(this.manage, 1 + GameDetailViewManage.getPageIndex(this.manage));
                    GameDetailViewManage.appendDetail(this.manage, localJSONObject3);
                    this.manage.refreshView();
                }
                break;
            case 1:
                GameDetailViewManage.getContext(this.manage);
                GameBaseActivity.hideLayout(GameDetailViewManage.getDetailLayout(this.manage));
                JSONObject localJSONObject1 = (JSONObject) paramMessage.obj;
                if (localJSONObject1 != null) {
                    GameDetailViewManage.bindDetail(this.manage, localJSONObject1);
                }
                break;
            case 3:
                JSONObject localJSONObject2 = (JSONObject) paramMessage.obj;
                if (localJSONObject2 == null) {
                    break;
                }
                // Both Result and msg must exist; if either is missing, getString throws, the
                // popup stays open and no toast appears.
                try {
                    localJSONObject2.getString("Result");
                    String str = localJSONObject2.getString("msg");
                    this.manage.dismissCommentPopup();
                    // The result is reapplied for this game's id only after the popup has been
                    // dismissed.
                    GameDetailViewManage.applyResult(this.manage, GameDetailViewManage.gameIdOf(this.manage));
                    Toast.makeText(GameDetailViewManage.getContext(this.manage), str, 5000).show();
                    break;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    break;
                }
            case 4:
                JSONObject localJSONObject4 = (JSONObject) paramMessage.obj;
                if (localJSONObject4 == null) {
                    break;
                }
                try {
                    String msg = localJSONObject4.getString("Result");
                    String str = localJSONObject4.getString("msg");
                    // The count is bumped locally only when both the message text and a Result of
                    // 0 match; for example a shown count of 12 becomes 13 without reloading.
                    if ((str.equals("评分成功")) && (msg.equals("0"))) {
                        int i = 1 + Integer.parseInt(GameDetailViewManage.getRatingCountView(this.manage).getText().toString());
                        GameDetailViewManage.getRatingCountView(this.manage).setText(String.valueOf(i));
                    }
                    Toast.makeText(GameDetailViewManage.getContext(this.manage), str, 5000).show();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
