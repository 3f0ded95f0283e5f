/*
 * Builds the praise dialog body by inflating praise_dialog_layout into this LinearLayout and
 * wiring its controls. The checkbox goes to PraiseCheckListener, which stores the setting through
 * the activity. The ok, cancel and help buttons share one PraiseDialogClickListener. Whoever shows
 * the view supplies a PraiseActionCallback, which decides what ok and cancel do.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader_C1000616.R;

/**
 * 赞英雄榜界面
 */
public final class PraiseDialogView extends LinearLayout {
    LinearLayout.LayoutParams layoutParams;
    CheckBox praiseCheckBox;
    TextView notificationText;
    public LinearLayout contentView;
    LayoutInflater inflater;
    TextReadActivity activity;
    private View.OnClickListener clickListener = new PraiseDialogClickListener(this);
    LinearLayout okButton;
    TextView cancelButton;
    ImageView helpButton;

    /**
     * Stays null until setCallback is called; the click listener checks for that.
     */
    PraiseActionCallback callback;
    public void setCallback(PraiseActionCallback callback) {
        this.callback = callback;
    }

    public PraiseDialogView(Context context) {
        super(context);
        // The context must be a TextReadActivity, otherwise this cast throws ClassCastException;
        // the listeners use its data store, its toast helper and startActivity.
        activity = (TextReadActivity) context;
        inflater = LayoutInflater.from(activity);
        contentView = (LinearLayout) inflater.inflate(R.layout.praise_dialog_layout, null);
        // The inflated layout fills this view in both directions.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(contentView, layoutParams);
        notificationText = (TextView) contentView.findViewById(R.id.notification_praise);
        praiseCheckBox = (CheckBox) contentView.findViewById(R.id.praise_dialog_checkbox);
        cancelButton = (TextView) contentView.findViewById(R.id.praise_dialog_cancel_btn);
        helpButton = (ImageView) contentView.findViewById(R.id.praise_dialog_help_btn);
        okButton = (LinearLayout) contentView.findViewById(R.id.praise_dialog_ok_btn);
        praiseCheckBox.setOnCheckedChangeListener(new PraiseCheckListener(this));
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
    }

}
