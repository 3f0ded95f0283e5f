/*
 * Keeps references to one forum row's child views, so ForumCommentAdapter can refill a recycled
 * row without looking up each child again. Instances are built through the byte constructor and
 * stored as the row view's tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ForumCommentViewHolder
{
    private ForumCommentViewHolder()
    {
    }

    ForumCommentViewHolder(byte b)
    {
        this();
    }
    
    public TextView bodyView;
    public TextView subjectView;
    public TextView timeView;
    public TextView userNameView;
    public Button commentButton;
    public Button upButton;
    public Button downButton;
    public TextView fromView;
    public LinearLayout itemLayout;
    public ImageView userIconView;
}
