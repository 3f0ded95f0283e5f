/*
 * A list whose constructors inflate the pull-to-refresh layout into the inherited header and
 * install a HeaderRefreshListener, built from this list and its context, as that header's state
 * listener. updateArrowState switches the header between two arrow drawables and two text colors.
 * setPullEnabled sets the inherited flag that checkTopReached reads before any pull can start.
 */
package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

public class PullToRefreshListView extends RefreshableListView {

    public PullToRefreshListView(Context context) {
        super(context);
        initPullToRefresh(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullToRefresh(context);

    }

    public final void updateArrowState(boolean arrow) {
        // Views are looked up by id inside the layout that initPullToRefresh inflated, so this
        // needs that layout to have been added.
        TextView refreshText = (TextView) headerView.findViewById(R.id.refresh_text);
        ImageView arrowIcon = (ImageView) headerView.findViewById(R.id.refresh_icon);

        if (arrow) {
            arrowIcon.setImageResource(R.drawable.drop_down_to_refresh_list_arrow);
            refreshText.setTextColor(Color.LTGRAY);
        } else {
            arrowIcon.setImageResource(R.drawable.drop_down_to_refresh_list_arrow2);
            refreshText.setTextColor(0xff666666);

        }

    }

    private void initPullToRefresh(Context context) {

        // Runs after the superclass constructor, which has already created headerView for the
        // layout to attach to.
        addRefreshHeader();

        HeaderStateListener refreshListener = new HeaderRefreshListener(this, context);
        setHeaderStateListener(refreshListener);
    }

    public final void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

}
