/*
 * Tag data for a filter option view, which FilterOptionClickListener reads to set filter fields
 * and refresh the option layout.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

public final class TagHolder {
    final CompleteFilterView owner;
    public ImageView icon;
    public PredicateLayout layout;
    public String name;
    public String type;
    public String id;
    
    public TagHolder(CompleteFilterView filterView) {
        this.owner = filterView;
    }
}
