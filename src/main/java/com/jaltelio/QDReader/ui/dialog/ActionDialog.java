/*
 * Hosts an ActionView in an AlertDialog with confirm, reset and cancel buttons. The dialog keeps
 * the ColorPickListener and position it was built with, so the button listeners can read them back
 * through its package-private fields. The content view is created only in onCreate, so contentView
 * stays null until the dialog is first shown.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 带确定、重置、取消按钮的对话框
 */
public final class ActionDialog extends AlertDialog {
    ActionView contentView;
    ColorPickListener callback;
    int position;
    private Context context;

    public ActionDialog(Context context, ColorPickListener callback, int position) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.position = position;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        LoginHandler handle = new LoginHandler(this);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setPadding(5, 5, 5, 5);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentView = new ActionView(this.context, handle, position);
        contentView.setLayoutParams(lp);
        layout.addView(contentView);
        // The view and all three buttons are set before super.onCreate so they are already in
        // place when AlertDialog builds its layout there.
        setView(layout);
        setButton("确定", new OkListener(this));
        setButton2("重置", new ResetClickListener(this));
        setButton3("取消", new CancelClickListener(this));
        super.onCreate(savedInstanceState);
    }

}
