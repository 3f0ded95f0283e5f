/*
 * Backs the paid record list with a fixed five rows that all inflate the same item layout and
 * carry no data.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader_C1000616.R;

final class PaidRecordAdapter extends BaseAdapter {
    final GameEBbPaidRecordActivity activity;

    PaidRecordAdapter(GameEBbPaidRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return 5;
    }

    @Override
    public final Object getItem(int paramInt) {
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return 5L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A new row is inflated once and tagged with itself, so a recycled view yields the same
        // view from its tag and is reused unchanged.
        if (paramView == null) {
            paramView = this.activity.layoutInflater.inflate(R.layout.game_paid_recordlist_item, paramViewGroup, false);
            paramView.setTag(paramView);
        } else {
            paramView = (View) paramView.getTag();
        }
        return paramView;
    }
}
