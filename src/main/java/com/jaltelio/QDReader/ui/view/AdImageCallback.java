/*
 * Receives images that the ad image loader delivers later and puts each one into every flipper
 * child whose tag matches the url, ignoring case. AdView tags each image view with its url when it
 * starts the load, which is how a result finds its view.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jaltelio.QDReader.util.DrawableCallback;

final class AdImageCallback implements DrawableCallback {
    final AdView adView;

    AdImageCallback(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        // No flipper means no image ads were built, so there is nothing to fill.
        if(this.adView.flipper != null) {
            try {
                for(int i = 0; i < this.adView.flipper.getChildCount(); ++i) {
                    // The cast assumes every flipper child is an ImageView; a failure is caught
                    // and logged below.
                    ImageView child = (ImageView) this.adView.flipper.getChildAt(i);
                    if((child.getTag() != null) && (url.equalsIgnoreCase(child.getTag().toString()))) {
                        child.setImageDrawable(drawable);
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
