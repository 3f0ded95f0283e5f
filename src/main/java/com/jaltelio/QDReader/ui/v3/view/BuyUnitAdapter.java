/*
 * Feeds an expandable list in which each group is a unit object from the owner activity's
 * chapterIdArray. Its children are the chapter objects cached in the activity's tabStates map
 * under that unit's UnitId. Group rows show a name, counts, a price, an expand arrow and either a
 * checkbox or a rented/bought label, while child rows show only a chapter name. Views are recycled
 * through holder objects kept as view tags, and all checkboxes share the owner's
 * checkedChangeListener.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuyUnitAdapter extends BaseExpandableListAdapter {
    final UnitBuyView owner;

    /**
     * The package-visible overload ignores its byte argument and delegates here.
     */
    private BuyUnitAdapter(UnitBuyView unitBuyView) {
        super();
        owner = unitBuyView;
    }

    BuyUnitAdapter(UnitBuyView unitBuyView, byte tag) {
        this(unitBuyView);
    }

    @Override
    public final int getGroupCount() {
        return owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0
                ? owner.activity.chapterIdArray.length() : 0;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        JSONArray children = null;
        int count = 0;
        if (owner.activity.chapterIdArray == null && owner.activity.chapterIdArray.length() <= 0) {
            count = 0;
        } else {
            JSONObject unit = owner.activity.chapterIdArray.optJSONObject(groupPosition);
            if (owner.activity.tabStates.containsKey(
                    unit.optLong("UnitId", 0L))) {
                children = (JSONArray) owner.activity.tabStates.get(
                        unit.optLong("UnitId", 0L));
                if (children != null && children.length() > 0) {
                    count = children.length();
                }
            }
        }
        return count;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        Object group = null;
        if (owner.activity.chapterIdArray != null && owner.activity.chapterIdArray.length() > 0) {
            group = owner.activity.chapterIdArray.optJSONObject(groupPosition);
        }
        return group;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Object child = null;
        if (owner.activity.chapterIdArray == null && owner.activity.chapterIdArray.length() <= 0) {
            child = 0;
        } else {
            JSONObject unit = owner.activity.chapterIdArray.optJSONObject(groupPosition);
            if (owner.activity.tabStates.containsKey(
                    unit.optLong("UnitId", 0L))) {
                JSONArray children = (JSONArray) owner.activity.tabStates.get(
                        unit.optLong("UnitId", 0L));
                // The length check keeps childPosition in range; otherwise the result stays null.
                if (children != null && children.length() > childPosition) {
                    child = children.optJSONObject(childPosition);
                }
            }
        }
        return child;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Every id is zero and ids are declared unstable, so the list cannot tell rows apart by
        // id.
        return 0;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        JSONObject unit = null;
        DirectoryViewHolder holder = null;
        try {
            // getJSONObject throws for an out-of-range or non-object entry; the exception is
            // printed, unit stays null and convertView is returned as passed in.
            unit = owner.activity.chapterIdArray.getJSONObject(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unit != null) {
            if (convertView == null) {
                convertView = owner.inflater.inflate(R.layout.buy_unit_item, null);
                holder = new DirectoryViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.txtUnitName);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbxBatchSelect);
                holder.status = (TextView) convertView.findViewById(R.id.txtUnitInfo);
                holder.group = (TextView) convertView.findViewById(R.id.txtStatus);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgUnitArrow);
                convertView.setTag(holder);
            }
            // The holder is re-read from the tag so recycled and freshly inflated views take the
            // same path.
            holder = (DirectoryViewHolder) convertView.getTag();
            holder.name.setText(unit.optString("UnitName"));
            long wordsCount = unit.optLong("WordsCount", 0L);
            // Words are shown in units of ten thousand, truncated: a WordsCount of 123456 gives
            // 12.
            holder.status.setText("(共" + unit.optInt("ChapterCount", 0) + "章/" + (wordsCount / 10000L) + "万字/" + unit.optInt("PriceBuy", 0) + "点)");
            // The listener is detached before setChecked, so restoring a recycled row's state does
            // not fire the shared listener as if the user had tapped the box.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The unit matching the activity's current unitId is always shown checked; the others
            // follow IsChecked, where only 1 counts as checked.
            if (unit.optLong("UnitId", 0L) == owner.activity.unitId) {
                holder.checkBox.setChecked(true);
            } else {
                boolean checked = unit.optInt("IsChecked", 0) == 1;
                holder.checkBox.setChecked(checked);
            }
            // The group position is what tells rows apart, since one listener object serves every
            // checkbox.
            holder.checkBox.setTag(groupPosition);
            holder.checkBox.setOnCheckedChangeListener(owner.checkedChangeListener);
            if (isExpanded) {
                holder.icon.setImageResource(R.drawable.unit_arrow_down);
            } else {
                holder.icon.setImageResource(R.drawable.unit_arrow_up);
            }
            int buyType = unit.optInt("BuyType", 0);
            // For BuyType 0 the checkbox is shown. For 1 and 2 it is hidden with INVISIBLE, which
            // keeps its space, and a rented or bought label is shown. Any other value leaves the
            // visibility of a recycled view as it was.
            switch (buyType) {
                case 0:
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.group.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.group.setVisibility(View.VISIBLE);
                    holder.group.setText("已租");
                    break;
                case 2:
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.group.setVisibility(View.VISIBLE);
                    holder.group.setText("已买");
                    break;
            }
        }
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Going through getChild means a missing chapter leaves convertView as passed in.
        Object child = this.getChild(groupPosition, childPosition);
        if (child != null) {
            JSONObject chapter = (JSONObject) child;
            if (convertView == null) {
                convertView = owner.inflater.inflate(R.layout.buy_unit_child_item, null);
                ChapterViewHolder newHolder = new ChapterViewHolder((byte) 0);
                newHolder.textView = (TextView) convertView.findViewById(R.id.txtChapterName);
                convertView.setTag(newHolder);
            }
            ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();
            holder.textView.setText(chapter.optString("ChapterName"));
        }
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false for every position marks all chapter rows as not selectable.
        return false;
    }
}
