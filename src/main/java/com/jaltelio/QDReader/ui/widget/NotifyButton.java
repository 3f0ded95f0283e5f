package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NotifyButton extends Button {
    public NotifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
