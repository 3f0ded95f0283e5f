/*
 * Reacts to clicks on the filter screen. Each of the five condition rows records one selected
 * order string, "2" through "6", in the activity's order adapter, and shows only its own check
 * icon. Rows 2 and 3 also set a sort mode and rows 4 and 5 a filter mode, while row 1 leaves both
 * modes as they were. The back button and submit both build a list URL with buildBookListUrl and
 * return it as a "url" extra with RESULT_OK, which AllFinishedBookActivity.onActivityResult then
 * loads.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class AllFinishedFifterClickListener implements View.OnClickListener
{
	/**
	 * Held so the handler can reach the check icons and pass the activity to the static helpers.
	 */
	final AllFinishedFifterActivity activity;

	AllFinishedFifterClickListener(AllFinishedFifterActivity activity)
	{
		this.activity = activity;
	}
	
			@Override
			public final void onClick(View view)
			{
				int src = view.getId();
				switch (src)
				{
				default:
					break;
				    case R.id.btnBack:
					{
						// The back button also returns a URL, so leaving through it applies the
						// current selections just as submit does.
						Intent intent = new Intent(activity, AllFinishedBookActivity.class);
						String url = AllFinishedFifterActivity.buildBookListUrl(activity);
						intent.putExtra("url", url);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
					break;
				    case R.id.condition1:
					    // The selected order is kept as a String and compared with equals, and it
					    // is written only when it differs.
					    if (!AllFinishedFifterActivity.getOrderAdapter(activity).getSelectedOrder().equals("2"))
					    {
						    AllFinishedFifterActivity.getOrderAdapter(activity).setSelectedOrder("2");
					    }
					    // Exactly one check icon is visible after each row click, keeping the
					    // icons in step with the selected order.
					    activity.check1Icon.setVisibility(View.VISIBLE);
					    activity.check2Icon.setVisibility(View.INVISIBLE);
					    activity.check3Icon.setVisibility(View.INVISIBLE);
					    activity.check4Icon.setVisibility(View.INVISIBLE);
					    activity.check5Icon.setVisibility(View.INVISIBLE);
					    break;
				    case R.id.condition2:
					    // Row 2 sets sort mode 1 and row 3 sets sort mode 0, each with its own
					    // order string.
					    AllFinishedFifterActivity.getOrderAdapter(activity).setSortMode(1);
					    if (!AllFinishedFifterActivity.getOrderAdapter(activity).getSelectedOrder().equals("3"))
					    {
						    AllFinishedFifterActivity.getOrderAdapter(activity).setSelectedOrder("3");
					    }
					    activity.check1Icon.setVisibility(View.INVISIBLE);
					    activity.check2Icon.setVisibility(View.VISIBLE);
					    activity.check3Icon.setVisibility(View.INVISIBLE);
					    activity.check4Icon.setVisibility(View.INVISIBLE);
					    activity.check5Icon.setVisibility(View.INVISIBLE);
					    break;
				    case R.id.condition3:
					    AllFinishedFifterActivity.getOrderAdapter(activity).setSortMode(0);
					    if (!AllFinishedFifterActivity.getOrderAdapter(activity).getSelectedOrder().equals("4"))
					    {
						    AllFinishedFifterActivity.getOrderAdapter(activity).setSelectedOrder("4");
					    }
					    activity.check1Icon.setVisibility(View.INVISIBLE);
					    activity.check2Icon.setVisibility(View.INVISIBLE);
					    activity.check3Icon.setVisibility(View.VISIBLE);
					    activity.check4Icon.setVisibility(View.INVISIBLE);
					    activity.check5Icon.setVisibility(View.INVISIBLE);
					    break;
				    case R.id.condition4:
					    // Rows 4 and 5 set the filter mode, 1 and 0 respectively, instead of the
					    // sort mode.
					    AllFinishedFifterActivity.getOrderAdapter(activity).setFilterMode(1);
					    if (!AllFinishedFifterActivity.getOrderAdapter(activity).getSelectedOrder().equals("5"))
					    {
						    AllFinishedFifterActivity.getOrderAdapter(activity).setSelectedOrder("5");
					    }
					    activity.check1Icon.setVisibility(View.INVISIBLE);
					    activity.check2Icon.setVisibility(View.INVISIBLE);
					    activity.check3Icon.setVisibility(View.INVISIBLE);
					    activity.check4Icon.setVisibility(View.VISIBLE);
					    activity.check5Icon.setVisibility(View.INVISIBLE);
					    break;
				    case R.id.condition5:
					    AllFinishedFifterActivity.getOrderAdapter(activity).setFilterMode(0);
					    if (!AllFinishedFifterActivity.getOrderAdapter(activity).getSelectedOrder().equals("6"))
					    {
						    AllFinishedFifterActivity.getOrderAdapter(activity).setSelectedOrder("6");
					    }
					    activity.check1Icon.setVisibility(View.INVISIBLE);
					    activity.check2Icon.setVisibility(View.INVISIBLE);
					    activity.check3Icon.setVisibility(View.INVISIBLE);
					    activity.check4Icon.setVisibility(View.INVISIBLE);
					    activity.check5Icon.setVisibility(View.VISIBLE);
					    break;
				    case R.id.submit:
					    // The target class is never launched; the intent only carries the "url"
					    // extra back to the caller through setResult.
					    Intent intent = new Intent(activity, AllFinishedBookActivity.class);
					    String url = AllFinishedFifterActivity.buildBookListUrl(activity);
					    intent.putExtra("url", url);
					    activity.setResult(Activity.RESULT_OK, intent);
					    activity.finish();
					    break;
				}
			}
}
