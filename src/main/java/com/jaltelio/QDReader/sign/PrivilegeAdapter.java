/*
 * Feeds the activity's privilege texts into a grid, reading each entry as CalendarTexts. Besides
 * filling its own row, getView writes into views owned by the activity. A reward type of "1" sets
 * the level header, loads the level image and reveals benefit rows, while "2" renders a clickable
 * earning banner. Every call also shows the privilege view and rewrites the privilege title, so
 * these side effects repeat each time any row is drawn.
 */
package com.jaltelio.QDReader.sign;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class PrivilegeAdapter extends BaseAdapter
{
  final CalendarActivity activity;

  static CalendarActivity getActivity(PrivilegeAdapter paramPrivilegeAdapter)
  {
    return paramPrivilegeAdapter.activity;
  }

  PrivilegeAdapter(CalendarActivity paramCalendarActivity)
  {
    this.activity = paramCalendarActivity;
  }

  /**
   * The count and the items are both read from the activity's list on each call, so changes to
   * that list appear once refresh() notifies the grid.
   */
  public final int getCount()
  {
    return CalendarActivity.getPrivilegeTexts(this.activity).size();
  }

  public final Object getItem(int paramInt)
  {
    return CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final void refresh()
  {
    notifyDataSetChanged();
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localObject;
    // The inflated view is stored as its own tag, so a recycled view's tag is the view itself and
    // no separate holder object is used.
    if (paramView == null)
    {
      localObject = this.activity.inflater.inflate(R.layout.privilege_gridview_item, null);
      localObject.setTag(localObject);
    }
    else
    {
      localObject = (View)paramView.getTag();
    }
    RelativeLayout localRelativeLayout = (RelativeLayout)localObject.findViewById(R.id.level_authority_layout);
    ImageView localImageView1 = (ImageView)localObject.findViewById(R.id.evel_authority_img);
    TextView localTextView1 = (TextView)localObject.findViewById(R.id.level_authority_title);
    TextView localTextView2 = (TextView)localObject.findViewById(R.id.level_authority_01);
    localObject.findViewById(R.id.level_authority_02);
    ImageView localImageView2 = (ImageView)localObject.findViewById(R.id.rightArrowImg);
    localObject.findViewById(R.id.morePrivilege);
    // RewardText selects the row style: "1" is the privilege row and "2" the earning row. Any
    // other value leaves the row unstyled but still runs the shared activity updates at the end.
    if (((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getRewardText().equals("1"))
    {
      this.activity.privilegeContainer.setVisibility(0);
      localRelativeLayout.setBackgroundResource(R.drawable.bookstore_usercenter_sign_banner_01);
      localImageView1.setBackgroundResource(R.drawable.bookstore_usercenter_sign_tequan_icon);
      this.activity.levelText.setText(((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getHeaderText());
      localTextView2.setText(Html.fromHtml(((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getTipText()));
      localTextView1.setText(((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getHeaderText());
      CalendarActivity.loadLevelImage(this.activity, ((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getHeaderText());
      // CollapseText is how many benefit rows to reveal; for example, "2" shows benefit1 and
      // benefit2. "0" or any other value reveals none, and nothing here hides rows that are
      // already visible.
      String str = ((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getCollapseText();
      if (!str.equals("0"))
      {
        if (str.equals("1"))
        {
          this.activity.benefit1.setVisibility(0);
        }
        else if (str.equals("2"))
        {
          this.activity.benefit1.setVisibility(0);
          this.activity.benefit2.setVisibility(0);
        }
        else if (str.equals("3"))
        {
          this.activity.benefit1.setVisibility(0);
          this.activity.benefit2.setVisibility(0);
          this.activity.benefit3.setVisibility(0);
        }
      }
    }
    else if (((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getRewardText().equals("2"))
    {
      localRelativeLayout.setBackgroundResource(R.drawable.bookstore_usercenter_sign_banner_02);
      localImageView1.setBackgroundResource(R.drawable.bookstore_usercenter_sign_zhuanqian_icon);
      localTextView1.setText(((CalendarTexts)CalendarActivity.getPrivilegeTexts(this.activity).get(paramInt)).getHeaderText());
      // A top padding of 4 pixels moves the title down inside this banner.
      localTextView1.setPadding(0, 4, 0, 0);
      localTextView2.setText("特权");
      localImageView2.setVisibility(0);
      // Only this branch attaches a click listener, and it passes the adapter itself.
      localObject.setOnClickListener(new CpaClickListener(this));
    }
    // This runs for every row drawn, so the privilege view becomes visible and the title is
    // rebuilt from getPrivilegeLevel whenever the grid shows at least one row.
    CalendarActivity.getPrivilegeView(this.activity).setVisibility(0);
    this.activity.privilegeTitle.setText("您已成功跨入" + CalendarActivity.getPrivilegeLevel(this.activity) + "特权阶级,尊享:");
    return localObject;
  }
}
