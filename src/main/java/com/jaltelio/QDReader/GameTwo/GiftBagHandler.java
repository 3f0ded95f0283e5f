/*
 * Applies the results of gift-bag requests to the view manager on this handler's thread, choosing
 * the branch by message.what: 1 delivers a gift-list page as a JSONObject, 2 refreshes one code
 * row.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameGiftInfo;

import org.json.JSONObject;

final class GiftBagHandler extends Handler {
    /**
     * Manager whose loading bars, list state and rows each message updates.
     */
    final GameGiftBagViewManage manage;

    GiftBagHandler(GameGiftBagViewManage manage) {
        this.manage = manage;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                GameGiftBagViewManage.hideLoading(this.manage);
                GameBaseActivity.hideLayout(GameGiftBagViewManage.getLoadingBar(this.manage));
                JSONObject localJSONObject1 = (JSONObject) message.obj;
                if (localJSONObject1 != null) {
                    GameGiftBagViewManage.getFooterName(this.manage).setText("点击加载更多");
                    // The page index advances only after a non-null page, so a null result leaves
                    // it unchanged for the next request.
                    GameGiftBagViewManage.setPageIndex(this.manage, 1 + GameGiftBagViewManage.getPageIndex(this.manage));
                    GameGiftBagViewManage.parseGiftList(this.manage, localJSONObject1);
                    break;
                }
                // 0 is View.VISIBLE, so a null page shows the empty-state layout.
                GameGiftBagViewManage.getNoMsgLayout(this.manage).setVisibility(0);
                break;
            case 2:
                GameGiftBagViewManage.hideLoading(this.manage);
                GameBaseActivity.hideLayout(GameGiftBagViewManage.getDetailLoadingBar(this.manage));
                GiftBagViewHolder showDialog = (GiftBagViewHolder) message.obj;
                int i = message.arg1;
                // The item is marked with status "1" and its row rebound only when the manager
                // holds a result; arg1 must be a valid index into the code items.
                if (GameGiftBagViewManage.getResultJson(this.manage) != null) {
                    ((GameGiftInfo) GameGiftBagViewManage.getCodeItems(this.manage).get(i)).setStatus("1");
                    GameGiftBagViewManage.bindCodeStatus(this.manage, showDialog, i);
                }
                break;
            default:
                break;
        }
    }
}
