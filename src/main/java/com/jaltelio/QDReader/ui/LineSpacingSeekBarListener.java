/*
 * Converts seek bar progress to tenths, showing the value in the panel's text field while dragging
 * and applying it as the activity's font scale only on release.
 */
package com.jaltelio.QDReader.ui;

import android.widget.SeekBar;

final class LineSpacingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LineSpacingPanel panel;

    LineSpacingSeekBarListener(LineSpacingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
        // Reads the panel's own seek bar rather than the progress argument; for example, 15 shows
        // "1.5".
        this.panel.percentInput.setText(new StringBuilder(String.valueOf(this.panel.seekBar.getProgress() * 0.1d)).toString());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        // Same tenth scaling, for example 15 gives 1.5f.
        float value = seekbar.getProgress() * 0.1f;
        this.panel.activity.setFontScale(Float.valueOf(value));
    }
}
