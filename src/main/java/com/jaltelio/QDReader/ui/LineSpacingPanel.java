/*
 * Bottom-anchored bar that inflates a layout holding a seek bar, a number field, a confirm label
 * and two buttons, and gives each a listener with a back reference to this panel. The listeners
 * reach the reading activity through the shared activity field. PercentUpdateTask reads
 * lastChangeTime and the seek bar, and applies the progress as a font scale only once 600 ms pass
 * without a change.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader_C1000616.R;

public final class LineSpacingPanel extends LinearLayout {
    TextReadActivity activity;
    Button prevButton;
    Button nextButton;
    SeekBar seekBar;
    TextView confirmText;
    /**
     * Time of the last seek bar change in milliseconds, which PercentUpdateTask compares against
     * the current time.
     */
    long lastChangeTime;
    EditText percentInput;
    Handler handler = new Handler();
    Runnable delayedUpdate = new PercentUpdateTask(this);

    public LineSpacingPanel(Context context) {
        super(context);
        // The context must be a TextReadActivity, or this cast throws ClassCastException.
        this.activity = (TextReadActivity)context;
        this.setGravity(80);
        LinearLayout layout;
        layout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.percentdialog, null);
        this.seekBar = (SeekBar)layout.findViewById(R.id.seekBar1);
        // A range of 0 to 1000 makes each step one tenth of the value passed to setPercent.
        this.seekBar.setMax(1000);
        this.percentInput = (EditText)layout.findViewById(R.id.percent);
        this.confirmText = (TextView)layout.findViewById(R.id.queding);
        this.prevButton = (Button)layout.findViewById(R.id.btnPrev);
        this.nextButton = (Button)layout.findViewById(R.id.btnNext);
        this.prevButton.setText(this.activity.getResources().getString(R.string.shangyizhangjie));
        this.nextButton.setText(this.activity.getResources().getString(R.string.xiayizhangjie));
        this.seekBar.setOnSeekBarChangeListener(new LineSpacingSeekBarListener(this));
        this.confirmText.setOnClickListener(new ValueInputClickListener(this));
        this.prevButton.setOnClickListener(new ButtonClickListener(this));
        this.nextButton.setOnClickListener(new ActionClickListener(this));
        String progressText = String.valueOf(this.seekBar.getProgress());
        this.percentInput.setText(progressText);
        LayoutParams params;
        (params = new LayoutParams(-1, -2)).setMargins(10, 10, 10, 10);
        layout.setBackgroundResource(R.drawable.box);
        layout.getBackground().setAlpha(240);
        layout.setGravity(17);
        this.addView(layout, params);
    }

    /**
     * Multiplies by 10, truncates, and lets the seek bar clamp the result to 0–1000, then shows
     * the progress back in the caller's units: 42.57 gives progress 425 and the text "42.5".
     */
    public final void setPercent(float percent) {
        seekBar.setProgress((int)(10.0F * percent));
        percentInput.setText((new StringBuilder(String.valueOf(0.1F * (float)this.seekBar.getProgress()))).toString());
    }
}
