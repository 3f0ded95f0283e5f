/*
 * A full-size panel that inflates the buy-all-chapters layout into itself and passes taps on its
 * cancel button to an optional listener's onCancel. Until setListener is called, or after it is
 * given null, cancel taps do nothing.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class BuyAllChapterView extends LinearLayout implements View.OnClickListener
{

    public BuyAllChapterView(Context context)
    {
        super(context);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity)context;
        inflater = LayoutInflater.from(activity);
        contentView = (LinearLayout)inflater.inflate(R.layout.buy_all_chapter, null);
        // The values -1, -1 are MATCH_PARENT for width and height, so the inflated layout fills
        // this view.
        layoutParams = new LinearLayout.LayoutParams(-1, -1);
        addView(contentView, layoutParams);
        cancelButton = (TextView)contentView.findViewById(R.id.buy_all_cancel_btn);
        cancelButton.setOnClickListener(this);
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.buy_all_cancel_btn:
            if(listener != null)
                listener.onCancel();
            break;
        }
    }

    public final void setListener(BuyAllChapterListener buyallchapterlistener)
    {
        listener = buyallchapterlistener;
    }

    public LinearLayout contentView;
    BaseActivity activity;
    TextView cancelButton;
    LayoutInflater inflater;
    LinearLayout.LayoutParams layoutParams;
    private BuyAllChapterListener listener;
}
