/*
 * A placeholder drawable that paints nothing until a delegate drawable is assigned, then forwards
 * each draw call to it.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DelegatingDrawable extends BitmapDrawable {
    protected Drawable delegate;
    
    @Override
    public final void draw(final Canvas canvas) {
        if (delegate != null) {
            delegate.draw(canvas);
        }
    }
}
