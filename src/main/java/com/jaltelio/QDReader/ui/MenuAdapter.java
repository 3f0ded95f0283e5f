/*
 * List adapter for an eight-entry menu. Each position pairs a title string, loaded from the host's
 * resources, with the icon at the same index, and getView binds both into an inflated bgmenuitem
 * row. Position serves as both item and id, so callers identify entries by index alone.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class MenuAdapter extends BaseAdapter {
    final LoginRunnable host;
    private Context context;
    private String[] titles;
    /**
     * Must stay in the same order as titles and be at least as long, since getView indexes both
     * arrays with the same position.
     */
    private Integer[] icons = new Integer[]{Integer.valueOf(R.drawable.icon_addbookmark), Integer.valueOf(R.drawable.icon_dir), Integer.valueOf(R.drawable.icon_prev), Integer.valueOf(R.drawable.icon_next), Integer.valueOf(R.drawable.icon_addcategory), Integer.valueOf(R.drawable.icon_screenorientation), Integer.valueOf(R.drawable.icon_setting), Integer.valueOf(R.drawable.icon_backtobookcase)};

    public MenuAdapter(LoginRunnable host, Context context) {
        this.host = host;
        // Strings come from the host's resources, while rows are inflated from the separate
        // context argument.
        this.titles = new String[]{host.getResources().getString(R.string.tianjiashuqian), host.getResources().getString(R.string.mulushuqian), host.getResources().getString(R.string.houtui), host.getResources().getString(R.string.xiayizhangjie), host.getResources().getString(R.string.fanhuizhuye), host.getResources().getString(R.string.hengpingshuping), host.getResources().getString(R.string.gengduoshezhi), host.getResources().getString(R.string.fanhuishujia)};
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the title, so click handlers act on the index.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates a fresh row only when it
        // does not.
        if(convertView == null) {
            convertView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.bgmenuitem, null);
        } else {
            convertView = (RelativeLayout)convertView;
        }

        ((ImageView) convertView.findViewById(R.id.bgmenuitemicon)).setImageResource(this.icons[position]);
        TextView nameView;
        (nameView = (TextView)convertView.findViewById(R.id.bgmenuitemname)).setText(this.titles[position]);
        // Enabled rows get white text and disabled ones gray; BaseAdapter's default isEnabled
        // reports true for every position.
        if(this.isEnabled(position)) {
            nameView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            nameView.setTextColor(Color.GRAY);
        }

        return convertView;
    }
}
