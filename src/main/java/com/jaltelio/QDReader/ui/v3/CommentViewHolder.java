package com.jaltelio.QDReader.ui.v3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentViewHolder
{
  TextView bodyView;
  TextView timeView;
  TextView nickNameView;
  TextView commentView;
  TextView fromView;
  LinearLayout commentLayout;
  Button upButton;
  Button downButton;
  Button commentButton;
  Button moreButton;
  LinearLayout upLayout;
  LinearLayout downLayout;
  LinearLayout commentButtonLayout;
  LinearLayout moreLayout;
  ImageView iconView;
}
