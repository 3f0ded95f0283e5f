/*
 * A plain ScrollView subclass with only the attribute constructor, so a layout file can inflate
 * it.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BookShelfOldUser extends ScrollView {
    public BookShelfOldUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
