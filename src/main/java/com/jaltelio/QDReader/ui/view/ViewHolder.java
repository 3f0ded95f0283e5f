/*
 * Holds references to one list row's child views, so the row can be rebound without repeated view
 * lookups. The PredicateLayout is private and is reached only through the static getter and
 * setter, which take the holder as an explicit argument.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class ViewHolder {
    public TextView chapter;
    public TextView extra;
    public TextView lastLayout;
    public TextView author;
    public AdView adView;
    public TextView unitCount;
    public TextView time;
    private PredicateLayout predicateLayout;
    public ImageView addBook;
    public RelativeLayout recommendTitle;
    public TextView wordCount;
    public TextView name;
    public RelativeLayout extraLayout;
    public ImageView cover;
    public TextView index;

    static PredicateLayout getPredicateLayout(ViewHolder holder) {
        return holder.predicateLayout;
    }

    static void setPredicateLayout(ViewHolder holder, PredicateLayout layout) {
        holder.predicateLayout = layout;
    }
}
