package com.jaltelio.QDReader.ui;

final class PercentUpdateTask implements Runnable {
    final LineSpacingPanel panel;

    PercentUpdateTask(LineSpacingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Only apply once the seek bar has been left alone for at least 600 ms.
        long elapsed = System.currentTimeMillis() - this.panel.lastChangeTime;
        if(elapsed >= 600L) {
            // Passes raw progress, so 425 becomes 425.0 with no division by 10. A run that comes
            // too early does nothing and does not repost itself.
            this.panel.activity.setFontScale(Float.valueOf((float)this.panel.seekBar.getProgress() * 1.0F));
        }

    }
}
