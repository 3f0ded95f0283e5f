/*
 * Applies the typed percent value to the panel's seek bar and to the activity's setFontScale.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ValueInputClickListener implements View.OnClickListener {
    final LineSpacingPanel panel;

    ValueInputClickListener(LineSpacingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        String inputText = this.panel.percentInput.getText().toString();
        Float spacingValue;
        try {
            // Empty input counts as 0; unparsable text returns with nothing changed.
            spacingValue = Float.valueOf(Float.parseFloat(inputText.equals("") ? "0" : inputText));
        } catch (NumberFormatException e) {
            return;
        }
        if (spacingValue.floatValue() > 99.9f) {
            spacingValue = Float.valueOf(99.9f);
        }
        // Progress is in tenths, e.g. 12.5 gives 125; only the top is capped, at 999.
        this.panel.seekBar.setProgress((int) (spacingValue.floatValue() * 10.0f));
        this.panel.activity.setFontScale(spacingValue);
    }
}
