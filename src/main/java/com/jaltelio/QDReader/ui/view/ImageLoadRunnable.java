package com.jaltelio.QDReader.ui.view;

final class ImageLoadRunnable implements Runnable {

    ImageLoadRunnable(DelayedUiRunnable dur, int i) {
        this.host = dur;
        position = i;
    }

    private final int position;
    final DelayedUiRunnable host;

    // Draws the bitmap for this position and remembers it as the current index.
    @Override
    public final void run() {
        RecommendView.findImageView(ImageUtils.getInfo(host.item)).setImageBitmap(
                ImageUtils.getInfo(host.item).renderer
                        .createBitmap(ImageUtils.getInfo(host.item).renderer.dp(20.0F),
                                ImageUtils.getInfo(host.item).text.length(), position));
        ImageUtils.getInfo(host.item).index = position;
    }
}
