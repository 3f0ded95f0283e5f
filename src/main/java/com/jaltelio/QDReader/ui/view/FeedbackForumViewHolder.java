/*
 * Holds the six child views of one feedback forum row so FeedbackForumAdapter can refill a
 * recycled row without looking them up again.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FeedbackForumViewHolder {

    private FeedbackForumViewHolder() {
    }

    public View leftView;
    public View rightView;
    public TextView bodyView;
    public TextView timeView;
    public TextView nicknameView;
    public RelativeLayout bodyBg;
    FeedbackForumViewHolder(byte byte0) {
        this();
    }
}
