/*
 * Builds a filter panel for finished-book lists, with options read from string-array resources and
 * shown as sections whose header expands or collapses a panel of clickable options. The
 * constructor inflates the layout and calls populateFilters, which takes its groups from
 * buildFilterGroups and draws one section per group. Each option carries a TagHolder whose id
 * refreshOptionStates compares with selectedValue to mark the chosen option. resetFilters clears
 * the owning filter view's criteria and that selection, then refreshes every section.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.AllFinishedBookActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

public final class CompleteFilterView extends LinearLayout
{
  /**
   * The last chosen option value; refreshOptionStates compares it case-insensitively with each
   * option's TagHolder id.
   */
  public String selectedValue;
  String[] categoryNames;
  String[] categoryValues;
  CompleteBookFilterView filterView;
  LinearLayout filterContainer;
  /**
   * One list of SelectionInfo per section, in the same order as titles, so section i shows
   * titles[i] over groups.get(i).
   */
  List groups = new ArrayList();
  /**
   * resetFilters sets this to true, and no method in this class sets it back to false.
   */
  public boolean isReset = false;
  String[] countNames;
  LinearLayout.LayoutParams popParams;
  LinearLayout popView;
  TextView resetButton;
  TextView cancelButton;
  String[] titles = { "分类", "册数", "字数" };
  String[] unitNames;
  String[] unitValues;
  TextView okButton;
  String[] countValues;
  AllFinishedBookActivity activity;
  LayoutInflater inflater;
  /**
   * A single listener instance serves the OK, reset and cancel buttons.
   */
  private View.OnClickListener clickListener = new FilterButtonListener(this);

  public CompleteFilterView(Context paramContext, CompleteBookFilterView paramCompleteBookFilterView)
  {
    super(paramContext);
    // The context must be an AllFinishedBookActivity, because its mode flags are read later; any
    // other context throws ClassCastException here.
    this.activity = ((AllFinishedBookActivity)paramContext);
    this.filterView = paramCompleteBookFilterView;
    this.inflater = LayoutInflater.from(this.activity);
    this.popView = ((LinearLayout)this.inflater.inflate(R.layout.complete_filter_pop, null));
    // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
    this.popParams = new LinearLayout.LayoutParams(-2, -1);
    addView(this.popView, this.popParams);
    this.filterContainer = ((LinearLayout)this.popView.findViewById(R.id.fifterContainer));
    this.okButton = ((TextView)this.popView.findViewById(R.id.filterview_ok_btn));
    this.resetButton = ((TextView)this.popView.findViewById(R.id.filterview_reset_btn));
    this.cancelButton = ((TextView)this.popView.findViewById(R.id.filterview_cancel_btn));
    this.okButton.setOnClickListener(this.clickListener);
    this.resetButton.setOnClickListener(this.clickListener);
    this.cancelButton.setOnClickListener(this.clickListener);
    populateFilters();
  }

  /**
   * Each SelectionInfo takes its display text from a name array and its value from the same index
   * of the matching value array, so each value array must be at least as long as its name array.
   */
  private List buildFilterGroups()
  {
    this.categoryNames = getResources().getStringArray(R.array.filter_complete_pop_category_name);
    this.categoryValues = getResources().getStringArray(R.array.filter_complete_pop_category_value);
    ArrayList localArrayList1 = new ArrayList();
    for (int i = 0; i < this.categoryNames.length; i++)
    {
      SelectionInfo localSelectionInfo4 = new SelectionInfo(this);
      localSelectionInfo4.code = this.categoryNames[i];
      localSelectionInfo4.label = this.categoryValues[i];
      // Type codes mark an option's group ("2" category, "1" unit, "3" word count) and are copied
      // into TagHolder.type.
      localSelectionInfo4.name = "2";
      localArrayList1.add(localSelectionInfo4);
    }
    // Appended to the shared field without clearing it; only the mode branches below rebuild the
    // list.
    this.groups.add(localArrayList1);
    this.unitNames = getResources().getStringArray(R.array.filter_complete_pop_unit_type);
    this.unitValues = getResources().getStringArray(R.array.filter_complete_pop_unit_value);
    ArrayList localArrayList2 = new ArrayList();
    for (int j = 0; j < this.unitNames.length; j++)
    {
      SelectionInfo localSelectionInfo3 = new SelectionInfo(this);
      localSelectionInfo3.code = this.unitNames[j];
      localSelectionInfo3.label = this.unitValues[j];
      localSelectionInfo3.name = "1";
      localArrayList2.add(localSelectionInfo3);
    }
    // In all mode the list becomes category then unit, and the second heading is set to match.
    if (this.activity.allMode)
    {
      this.titles[1] = "册数";
      this.groups.clear();
      this.groups.add(localArrayList1);
      this.groups.add(localArrayList2);
    }
    this.countNames = getResources().getStringArray(R.array.filter_complete_pop_count_name);
    this.countValues = getResources().getStringArray(R.array.filter_complete_pop_count_value);
    ArrayList localArrayList3 = new ArrayList();
    for (int k = 0; k < this.countNames.length; k++)
    {
      SelectionInfo localSelectionInfo2 = new SelectionInfo(this);
      localSelectionInfo2.code = this.countNames[k];
      localSelectionInfo2.label = this.countValues[k];
      localSelectionInfo2.name = "3";
      localArrayList3.add(localSelectionInfo2);
    }
    // This runs after the all-mode branch, so if both flags are true, this one wins and the list
    // becomes category then word count.
    if (this.activity.finishMode)
    {
      this.titles[1] = "字数";
      this.groups.clear();
      this.groups.add(localArrayList1);
      this.groups.add(localArrayList3);
    }
    return this.groups;
  }

  public final void populateFilters()
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    this.groups = buildFilterGroups();
    this.filterContainer.removeAllViews();
    // The loop stops one short of titles.length, so with three titles only two sections are drawn
    // and groups must hold at least two lists.
    for (int i = 0; i < -1 + this.titles.length; i++)
    {
      LinearLayout localLinearLayout = new LinearLayout(this.activity);
      this.filterContainer.addView(localLinearLayout, localLayoutParams);
      localLinearLayout.setOrientation(1);
      localLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_view_item_split));
      TextView localTextView = (TextView)this.activity.getLayoutInflater().inflate(R.layout.filter_view_pop_text_item, null);
      // -16777216 is 0xFF000000, opaque black.
      localTextView.setTextColor(-16777216);
      localTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, null, getResources().getDrawable(R.drawable.v3_bookstore_usercenter_splitline));
      localLinearLayout.addView(localTextView, localLayoutParams);
      localTextView.setText(this.titles[i]);
      localTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.recomend_title_bg));
      localTextView.setOnClickListener(new TextTagClickListener(this));
      com.jaltelio.QDReader.ui.widget.PredicateLayout localPredicateLayout = new com.jaltelio.QDReader.ui.widget.PredicateLayout(this.activity);
      localPredicateLayout.removeAllViews();
      List localList = (List)this.groups.get(i);
      for (int j = 0; j < localList.size(); j++)
      {
        SelectionInfo localSelectionInfo = (SelectionInfo)localList.get(j);
        String str1 = localSelectionInfo.label;
        String str2 = localSelectionInfo.code;
        String str3 = localSelectionInfo.name;
        LinearLayout localLinearLayout2 = (LinearLayout)this.inflater.inflate(R.layout.filter_view_pop_item, null);
        TextView localTextView2 = (TextView)localLinearLayout2.findViewById(R.id.text_item);
        ImageView localImageView = (ImageView)localLinearLayout2.findViewById(R.id.down_line);
        // The option displays its code, while its label becomes the TagHolder id used for
        // selection matching.
        localTextView2.setText(str2);
        localTextView2.setTextSize(15.0F);
        localImageView.setVisibility(4);
        TagHolder localTagHolder = new TagHolder(this);
        localTagHolder.name = str2;
        localTagHolder.id = str1;
        localTagHolder.type = str3;
        localTagHolder.layout = localPredicateLayout;
        localTagHolder.icon = localImageView;
        // The tag gives click handling and refreshOptionStates the option's text, value, type,
        // panel and underline icon.
        localTextView2.setTag(localTagHolder);
        localTextView2.setOnClickListener(new FilterOptionClickListener(this));
        com.jaltelio.QDReader.ui.widget.PaneLayoutParams localPaneLayoutParams = new com.jaltelio.QDReader.ui.widget.PaneLayoutParams(10, 6);
        localPredicateLayout.addView(localLinearLayout2, localPaneLayoutParams);
      }
      localLinearLayout.addView(localPredicateLayout, localLayoutParams);
      // toggleCategory finds the panel to show or hide through this tag.
      localTextView.setTag(localPredicateLayout);
      // Panels start GONE (8), so the toggle below flips them to visible.
      localPredicateLayout.setVisibility(8);
      localTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_down_arrow), null);
      // Since i is only 0 or 1 here, this test always passes and every section opens with an up
      // arrow.
      if ((i == 0) || (i == 1) || (i == 2) || (i == 3))
        toggleCategory(localTextView);
    }
  }

  /**
   * Highlights the option whose TagHolder id equals selectedValue and restores all the others; a
   * null or empty panel is left unchanged.
   */
  public final void refreshOptionStates(com.jaltelio.QDReader.ui.widget.PredicateLayout paramPredicateLayout)
  {
    if ((paramPredicateLayout != null) && (paramPredicateLayout.getChildCount() > 0))
    {
      for (int i = 0; i < paramPredicateLayout.getChildCount(); i++)
      {
        TextView localTextView = (TextView)((LinearLayout)paramPredicateLayout.getChildAt(i)).findViewById(R.id.text_item);
        TagHolder localTagHolder = (TagHolder)localTextView.getTag();
        // When selectedValue is null, equalsIgnoreCase returns false, so every option shows as
        // unselected.
        if (localTagHolder.id.equalsIgnoreCase(this.selectedValue))
        {
          localTextView.setEnabled(false);
          // A selected option is disabled so it takes no clicks, with red text (-65536,
          // 0xFFFF0000) and a visible underline.
          localTextView.setTextColor(-65536);
          localTagHolder.icon.setVisibility(0);
        }
        else
        {
          localTextView.setEnabled(true);
          // An unselected option is gray (-7829368, 0xFF888888), and its icon is INVISIBLE (4) so
          // the icon still keeps its space.
          localTextView.setTextColor(-7829368);
          localTagHolder.icon.setVisibility(4);
        }
      }
    }
  }

  public final void resetFilters()
  {
    this.isReset = true;
    // Id-like criteria reset to "-1" and text criteria reset to an empty string.
    this.filterView.categoryId = "-1";
    this.filterView.wordRange = "-1";
    this.filterView.unitType = "-1";
    this.filterView.extraParams = "";
    this.filterView.statusText = "";
    this.filterView.typeText = "";
    this.selectedValue = "";
    int i = this.filterContainer.getChildCount();
    for (int j = 0; j < i; j++)
    {
      LinearLayout localLinearLayout = (LinearLayout)this.filterContainer.getChildAt(j);
      // Index 1 is the option panel, because populateFilters adds the header first and the panel
      // second.
      com.jaltelio.QDReader.ui.widget.PredicateLayout localPredicateLayout = (com.jaltelio.QDReader.ui.widget.PredicateLayout)localLinearLayout.getChildAt(1);
      refreshOptionStates(localPredicateLayout);
    }
  }

  /**
   * Shows or hides the panel stored in the header's tag and swaps the right arrow icon to match;
   * the header must have been tagged by populateFilters.
   */
  public final void toggleCategory(TextView paramTextView)
  {
    com.jaltelio.QDReader.ui.widget.PredicateLayout localPredicateLayout = (com.jaltelio.QDReader.ui.widget.PredicateLayout)paramTextView.getTag();
    if (localPredicateLayout.getVisibility() == 8)
    {
      localPredicateLayout.setVisibility(0);
      paramTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_up_arrow), null);
      return;
    }
    localPredicateLayout.setVisibility(8);
    paramTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomend_title_left), null, getResources().getDrawable(R.drawable.v3_book_review_down_arrow), null);
  }
}
