/*
 * Redraws the recommend view's page-indicator image for a newly selected position and records that
 * position as current, reaching the view through its owner chain.
 */
package com.jaltelio.QDReader.ui.v3.view;

/**
 * 切换时的分页指示图片
 * 
 */
final class BitmapLoadTask implements Runnable {
	final DelayedUiTask owner;
	private final int position;

	BitmapLoadTask(DelayedUiTask owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		RecommendView.getPointImage(owner.owner.owner).setImageBitmap(owner.owner.owner.activity
				.createPageIndicator(
						owner.owner.owner.activity.dpToPx(20f),
						owner.owner.owner.recommendArray.length(),
						position));
		owner.owner.owner.currentPosition = position;
	}
}
