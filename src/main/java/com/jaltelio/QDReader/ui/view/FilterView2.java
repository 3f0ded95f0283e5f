/*
 * Builds a filter popup from string-array resources and keeps the parent FilterView's filter
 * fields in step with it. The constructor inflates the popup, wires its three buttons to one
 * FilterButtonListener and calls buildCategories. From the activity's isYuncheng flag,
 * buildCategories builds either six search sections or four sections of the other mode. Each
 * section is a header whose tag is its PredicateLayout of options, which toggleCategory shows or
 * hides. updateItemStates highlights options whose ItemTag value equals selectedValue. Both clear
 * methods reset FilterView's fields, empty selectedValue and repaint every section.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.ui.widget.PaneLayoutParams;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterView2 extends LinearLayout {
    /**
     * Cast from the constructor's context. Its isYuncheng flag chooses the layout in
     * buildCategories and, through FilterButtonListener, which clear method reset runs.
     */
    FilterActivity activity;
    LinearLayout popView;
    String[] actionNames;
    String[] actionValues;
    /**
     * Headers of the search layout. Index j names the j-th list that loadSearchCategories adds, so
     * the two must keep the same length and order.
     */
    String[] categoryNames = {
            "排序", "分类", "字数", "进度", "更新", "其他"
    };
    String[] orderNames;
    String[] orderValues;
    /**
     * Holds one List of OptionTag per search section. loadSearchCategories appends to it, so it
     * starts empty from the constructor.
     */
    List searchCategories;
    String[] shaixuanNames;
    String[] shaixuanValues;
    String[] sizeNames;
    String[] sizeValues;
    String[] updateNames;
    String[] updateValues;
    String[] vipSignStatusNames;
    String[] vipSignStatusValues;
    String[] yunchengFtypeNames;
    String[] yunchengFtypeValues;
    String[] yunchengOrderTypeNames;
    String[] yunchengOrderTypeValues;
    String[] yunchengRangeNames;
    String[] yunchengRangeValues;
    String[] yunchengStatusNames;
    String[] yunchengStatusValues;
    LinearLayout.LayoutParams popParams;
    private View.OnClickListener clickListener;
    /**
     * Set to true by both clear methods; nothing in this class sets it back to false.
     */
    public boolean dirty;
    /**
     * Compared case-insensitively with each option's ItemTag value by updateItemStates. It is null
     * until assigned, and equalsIgnoreCase(null) is false, so no option is highlighted then.
     */
    public String selectedValue;
    LinearLayout categoryContainer;
    /**
     * Parent popup owner: the buttons call its dismissPopup, and the clear methods overwrite its
     * filter fields and hide its topBar.
     */
    FilterView filterView;
    LayoutInflater inflater;
    /**
     * One List of OptionTag per section of the isYuncheng layout, parallel to sortCategoryNames.
     */
    List sortCategories;
    String[] sortCategoryNames;
    TextView cancelButton;
    TextView okButton;
    TextView resetButton;

    /**
     * The context must be a FilterActivity, since it is cast at once. buildCategories runs last
     * because it needs the inflater, categoryContainer and activity set above.
     */
    public FilterView2(Context context, FilterView parent) {
        super(context);
        searchCategories = new ArrayList();
        sortCategoryNames = (new String[] {
                "\u72B6\u6001", "\u4EF7\u683C", "\u66F4\u65B0/\u4E0A\u67B6", "\u6392\u5E8F"
        });
        sortCategories = new ArrayList();
        dirty = false;
        // One listener serves all three buttons and tells them apart by view id.
        clickListener = new FilterButtonListener(this);
        activity = (FilterActivity)context;
        filterView = parent;
        inflater = LayoutInflater.from(activity);
        popView = (LinearLayout)inflater.inflate(R.layout.filterview_pop, null);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        popParams = new LinearLayout.LayoutParams(-2, -1);
        addView(popView, popParams);
        categoryContainer = (LinearLayout)popView.findViewById(R.id.filterview_category_container);
        okButton = (TextView)popView.findViewById(R.id.filterview_ok_btn);
        resetButton = (TextView)popView.findViewById(R.id.filterview_reset_btn);
        cancelButton = (TextView)popView.findViewById(R.id.filterview_cancel_btn);
        okButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        buildCategories();
    }

    /**
     * Static and taking the owner, so FilterButtonListener can call it. It resets every search
     * filter field of FilterView to the defaults written here and each display name to empty. It
     * then hides the top bar (8 is GONE) and repaints all options against the cleared selection.
     */
    static void clearSearchFilters(FilterView2 owner) {
        owner.dirty = true;
        owner.filterView.channelId = "-1";
        owner.filterView.channelDisplayName = "";
        owner.filterView.sizeId = "-1";
        owner.filterView.sizeDisplayName = "";
        owner.filterView.actionFilter = "-1";
        owner.filterView.actionDisplayName = "";
        owner.filterView.orderFilter = "6";
        owner.filterView.orderDisplayName = "";
        owner.filterView.updateFilter = "-1";
        owner.filterView.updateDisplayName = "";
        owner.filterView.vipSignFilter = "-1a-1a-1";
        owner.filterView.vipSignDisplayName = "";
        owner.filterView.topBar.setVisibility(8);
        owner.selectedValue = "";
        owner.refreshAllItems();
    }

    /**
     * Fills categoryContainer with one vertical section per category: a header TextView above a
     * PredicateLayout of options built by createItemView. Sections start collapsed with a down
     * arrow. The first three search sections, or all four in the other mode, are then toggled
     * open.
     */
    private void buildCategories() {
        if(activity.isYuncheng == 0) {
        	// loadSearchCategories appends to this same field and returns it, so the assignment
        	// leaves it holding the six lists.
        	searchCategories = loadSearchCategories();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            categoryContainer.removeAllViews();
            for(int j = 0; j < categoryNames.length; j++) {
                LinearLayout section = new LinearLayout(activity);
                categoryContainer.addView(section, params);
                section.setOrientation(1);
                section.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_view_item_split));
                TextView header = (TextView)activity.getLayoutInflater().inflate(R.layout.filter_view_pop_text_item, null);
                header.setTextColor(0xff000000);
                // This bottom split line is replaced at the end of the loop, because each call to
                // setCompoundDrawablesWithIntrinsicBounds sets all four sides.
                header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, null, getResources().getDrawable(R.drawable.v3_bookstore_usercenter_splitline));
                section.addView(header, params);
                header.setText(categoryNames[j]);
                // Search headers get CategoryClickListener; the other mode uses
                // SortItemClickListener.
                header.setOnClickListener(new CategoryClickListener(this));
                PredicateLayout options = new PredicateLayout(activity);
                options.removeAllViews();
                // Throws IndexOutOfBoundsException if the loader produced fewer lists than
                // categoryNames has entries.
                List entries = (List)searchCategories.get(j);
                for(int k = 0; k < entries.size(); k++) {
                    OptionTag option = (OptionTag)entries.get(k);
                    // OptionTag.value holds the names-array entry and label holds the value-array
                    // entry. Passing label as createItemView's value and value as its displayValue
                    // makes the item show the name while its tag carries the value.
                    options.addView(createItemView(option.label, option.value, option.key, options), new PaneLayoutParams(10, 6));
                }

                section.addView(options, params);
                // toggleCategory reads the option grid back from this tag.
                header.setTag(options);
                options.setVisibility(8);
                header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_down_arrow), null);
                // Opens the first three sections: toggleCategory flips them from GONE to VISIBLE
                // with an up arrow.
                if(j == 0 || j == 1 || j == 2) {
                    toggleCategory(header);
                }
            }

        } 
        else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // Loads the four lists into sortCategories, with index i matching
            // sortCategoryNames[i].
            sortCategories = loadYunchengCategories();
            categoryContainer.removeAllViews();
            for(int i = 0; i < sortCategoryNames.length; i++) {
                LinearLayout section = new LinearLayout(activity);
                categoryContainer.addView(section, params);
                section.setOrientation(1);
                section.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_view_item_split));
                TextView header = (TextView)activity.getLayoutInflater().inflate(R.layout.filter_view_pop_text_item, null);
                header.setTextColor(0xff000000);
                section.addView(header, params);
                header.setText(sortCategoryNames[i]);
                header.setOnClickListener(new SortItemClickListener(this));
                PredicateLayout options = new PredicateLayout(activity);
                options.removeAllViews();
                List entries = (List)sortCategories.get(i);
                for(int l = 0; l < entries.size(); l++) {
                    OptionTag option = (OptionTag)entries.get(l);
                    options.addView(createItemView(option.label, option.value, option.key, options), new PaneLayoutParams(10, 6));
                }

                section.addView(options, params);
                header.setTag(options);
                options.setVisibility(8);
                header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_down_arrow), null);
                // sortCategoryNames has four entries, so every section of this mode opens
                // expanded.
                if(i == 0 || i == 1 || i == 2 || i == 3) {
                    toggleCategory(header);
                }
            }
        }
    }

    /**
     * Inflates one option. The TextView shows displayValue, and an ItemTag on it records value,
     * key (as type), the owning grid and the selection mark, so updateItemStates can restyle it
     * from the view alone.
     */
    private View createItemView(String value, String displayValue, String key, PredicateLayout layout) {
        LinearLayout item = (LinearLayout)inflater.inflate(R.layout.filter_view_pop_item, null);
        TextView text = (TextView)item.findViewById(R.id.text_item);
        ImageView mark = (ImageView)item.findViewById(R.id.down_line);
        text.setText(displayValue);
        text.setTextSize(14F);
        // INVISIBLE rather than GONE keeps the mark's space, so showing it on selection does not
        // shift the item.
        mark.setVisibility(4);
        ItemTag tag = new ItemTag(this);
        tag.extraValue = displayValue;
        tag.value = value;
        tag.type = key;
        tag.predicateLayout = layout;
        tag.selectedMark = mark;
        text.setTag(tag);
        text.setOnClickListener(new FilterClickListener(this));
        return item;
    }

    /**
     * Restyles every option in one grid. Options whose tag value equals selectedValue, ignoring
     * case, become disabled and red with the mark shown; all others are enabled, gray and
     * unmarked. Returns at once for a null or empty grid.
     */
    public final void updateItemStates(PredicateLayout layout) {
        if(layout == null || layout.getChildCount() <= 0) {
            return;
        }
        for(int i = 0; i < layout.getChildCount(); i++) {
            // Assumes each child is the LinearLayout from createItemView, with an ItemTag on its
            // text_item view.
            TextView text = (TextView)((LinearLayout)layout.getChildAt(i)).findViewById(R.id.text_item);
            ItemTag tag = (ItemTag)text.getTag();
            if(tag.value.equalsIgnoreCase(selectedValue)) {
                text.setEnabled(false);
                text.setTextColor(0xffff0000);
                tag.selectedMark.setVisibility(0);
            } else {
                text.setEnabled(true);
                // -7829368 is the opaque gray 0xff888888.
                text.setTextColor(-7829368);
                tag.selectedMark.setVisibility(4);
            }
        }

    }

    /**
     * Reads six pairs of parallel string arrays and turns each pair into a List of OptionTag with
     * a fixed key per section: order "3", shaixuan "0", size "1", action "2", update "4",
     * vipSignStatus "5". The lists are appended in that order to searchCategories. Each values
     * array is indexed up to the names array's length, so a shorter values array throws.
     */
    private List loadSearchCategories() {
        orderNames = getResources().getStringArray(R.array.bookstore_search_order);
        orderValues = getResources().getStringArray(R.array.bookstore_search_order_value);
        List orderList = new ArrayList();
        
        for(int i = 0; i < orderNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = orderNames[i];
            option.label = orderValues[i];
            option.key = "3";
            orderList.add(option);
        }
        
        searchCategories.add(orderList);
        shaixuanNames = getResources().getStringArray(R.array.bookstore_search_shaixuan);
        shaixuanValues = getResources().getStringArray(R.array.bookstore_search_shaixuan_value);
        List shaixuanList = new ArrayList();
        for(int i = 0; i < shaixuanNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = shaixuanNames[i];
            option.label = shaixuanValues[i];
            option.key = "0";
            shaixuanList.add(option);
        }
        searchCategories.add(shaixuanList);
        
        sizeNames = getResources().getStringArray(R.array.bookstore_search_size);
        sizeValues = getResources().getStringArray(R.array.bookstore_search_size_value);
        List sizeList = new ArrayList();
        for(int i = 0; i < sizeNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = sizeNames[i];
            option.label = sizeValues[i];
            option.key = "1";
            sizeList.add(option);
        }
        searchCategories.add(sizeList);
        
        actionNames = getResources().getStringArray(R.array.bookstore_search_action);
        actionValues = getResources().getStringArray(R.array.bookstore_search_action_value);
        List actionList = new ArrayList();
        for(int i = 0; i < actionNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = actionNames[i];
            option.label = actionValues[i];
            option.key = "2";
            actionList.add(option);
        }
        searchCategories.add(actionList);
        updateNames = getResources().getStringArray(R.array.bookstore_search_update);
        updateValues = getResources().getStringArray(R.array.bookstore_search_update_value);
        List updateList = new ArrayList();
        for(int i = 0; i < updateNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = updateNames[i];
            option.label = updateValues[i];
            option.key = "4";
            updateList.add(option);
        }
        searchCategories.add(updateList);
        vipSignStatusNames = getResources().getStringArray(R.array.bookstore_search_vipBoutiqueSignstatus);
        vipSignStatusValues = getResources().getStringArray(R.array.bookstore_search_vipBoutiqueSignstatus_value);
        List vipList = new ArrayList();
        for(int i = 0; i < vipSignStatusNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = vipSignStatusNames[i];
            option.label = vipSignStatusValues[i];
            option.key = "5";
            vipList.add(option);
        }
        searchCategories.add(vipList);
        // Returns the field itself, not a copy.
        return searchCategories;
    }

    /**
     * Same pattern for the other mode: four name/value array pairs with keys "0" to "3" (status,
     * ftype, range, ordertype), appended to sortCategories and returned.
     */
    private List loadYunchengCategories() {
        yunchengStatusNames = getResources().getStringArray(R.array.filter_view_pop_yuncheng_status_name);
        yunchengStatusValues = getResources().getStringArray(R.array.filter_view_pop_yuncheng_status_value);
        List statusList = new ArrayList();
        for(int i = 0; i < yunchengStatusNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = yunchengStatusNames[i];
            option.label = yunchengStatusValues[i];
            option.key = "0";
            statusList.add(option);
        }
        sortCategories.add(statusList);
        yunchengFtypeNames = getResources().getStringArray(R.array.filter_view_pop_yuncheng_ftype_name);
        yunchengFtypeValues = getResources().getStringArray(R.array.filter_view_pop_yuncheng_ftype_value);
        List ftypeList = new ArrayList();
        for(int i = 0; i < yunchengFtypeNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = yunchengFtypeNames[i];
            option.label = yunchengFtypeValues[i];
            option.key = "1";
            ftypeList.add(option);
        }
        sortCategories.add(ftypeList);
        yunchengRangeNames = getResources().getStringArray(R.array.filter_view_pop_yuncheng_range_name);
        yunchengRangeValues = getResources().getStringArray(R.array.filter_view_pop_yuncheng_range_value);
        List rangeList = new ArrayList();
        for(int i = 0; i < yunchengRangeNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = yunchengRangeNames[i];
            option.label = yunchengRangeValues[i];
            option.key = "2";
            rangeList.add(option);
        }
        sortCategories.add(rangeList);
        yunchengOrderTypeNames = getResources().getStringArray(R.array.filter_view_pop_yuncheng_ordertype_name);
        yunchengOrderTypeValues = getResources().getStringArray(R.array.filter_view_pop_yuncheng_ordertype_value);
        List orderTypeList = new ArrayList();
        for(int i = 0; i < yunchengOrderTypeNames.length; i++) {
            OptionTag option = new OptionTag(this);
            option.value = yunchengOrderTypeNames[i];
            option.label = yunchengOrderTypeValues[i];
            option.key = "3";
            orderTypeList.add(option);
        }
        sortCategories.add(orderTypeList);
        return sortCategories;
    }

	/**
	 * Flips the section whose grid is the header's tag: GONE becomes VISIBLE with an up arrow, and
	 * anything else becomes GONE with a down arrow. The header must have been tagged by
	 * buildCategories, or the cast fails.
	 */
	public final void toggleCategory(TextView header) {
        
		PredicateLayout options = (PredicateLayout)header.getTag();
        if(options.getVisibility() == 8) {
            options.setVisibility(0);
            header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_up_arrow), null);
            return;
        } else {
            options.setVisibility(8);
            header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_down_arrow), null);
            return;
        }
        
    }

    /**
     * Counterpart of clearSearchFilters for the isYuncheng mode. It resets the four cdy value
     * fields (order type to "0", the rest to "-1") and their four name fields to empty. It then
     * hides the top bar and repaints against the cleared selection.
     */
    public final void clearYunchengFilters() {
        dirty = true;
        filterView.cdyStatus = "-1";
        filterView.cdyFilterName = "";
        filterView.cdyOrderType = "0";
        filterView.cdyItemName = "";
        filterView.cdyFtype = "-1";
        filterView.cdyExtraName = "";
        filterView.cdyRange = "-1";
        filterView.cdyPlaceholder = "";
        filterView.topBar.setVisibility(8);
        selectedValue = "";
        refreshAllItems();
    }

    /**
     * Walks every section and restyles its option grid against the current selectedValue.
     */
    private void refreshAllItems() {
        int count = categoryContainer.getChildCount();
        for(int i = 0; i < count; i++) {
            // Each section holds its header at index 0 and its option grid at index 1
            PredicateLayout options = (PredicateLayout)((LinearLayout)categoryContainer.getChildAt(i)).getChildAt(1);
            updateItemStates(options);
        }

    }
}
