/*
 * Dialog button handler that builds a fixed month-ticket thank-you text and, when userName is set,
 * puts the string form of userName.bookId before each 同学. It then passes the text to the owner's
 * setData under action "yp" with the stored request type.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class TicketDialogClickListener implements DialogInterface.OnClickListener {
    final InteractionView owner;
    private final int requestType;

    TicketDialogClickListener(InteractionView interactionView, int requestType) {
        owner = interactionView;
        this.requestType = requestType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String dataTitle = "世界上最快乐的事情，莫过于写书有订阅，天天有打赏，时时有月票，猫吃鱼，狗吃肉，奥特曼打小怪兽。在此鞠躬感谢同学的支持，谢谢您的月票，弱弱的再问一句，还有么？";
        if (owner.activity.userInfo.userName != null) {
            // replaceAll treats 同学 as a regular expression, but it has no special characters, so
            // every literal occurrence is replaced.
            dataTitle = dataTitle.replaceAll("同学", String
                    .valueOf(owner.activity.userInfo.userName.bookId) + "同学");
        }
        owner.setData("yp", this.requestType, dataTitle, 0, 0,
                0, "", owner.bookType, owner.loadingFlag);
    }
}
