/*
 * Supplies images for HTML text by returning an empty placeholder at once and starting a
 * background download that fills it later.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import com.jaltelio.QDReader.ui.BaseActivity;

public final class HtmlImageGetter implements Html.ImageGetter {
    BaseActivity activity;
    View view;
    private String cacheDir;

	static String getCacheDir(HtmlImageGetter getter)
    {
        return getter.cacheDir;
    }

	public HtmlImageGetter(View view, BaseActivity activity) {
		this.activity = activity;
        this.view = view;
        this.cacheDir = this.activity.application.getBookCache().getImageCacheDir();
	}

	@Override
	public final Drawable getDrawable(String source) {
		DelegatingDrawable delegatingDrawable = new DelegatingDrawable();
		// The placeholder is returned before the task finishes, so no image shows until the task
		// assigns its delegate.
		new ImageDownloadTask(this, delegatingDrawable).execute(source);
        return delegatingDrawable;
	}
}
