/*
 * Handles every click from the finished-book screen by view id, changing the activity's public
 * fields and reloading its list. The title tabs reset order, finishType and the header highlight
 * and clear filterQuery. The sort headers change only order and keep the current tab's finishType;
 * they append the filter parameters only while filterQuery is non-empty. The filter button lays
 * the filter view over the list, and the chooser text opens AllFinishedFifterActivity, whose
 * result AllFinishedBookActivity.onActivityResult loads.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.Color;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class AllFinishedBookClickListener implements View.OnClickListener
{
	final AllFinishedBookActivity activity;

	AllFinishedBookClickListener(AllFinishedBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
		// Built on every click, even when the branch taken does not use it; values are
		// concatenated unencoded, e.g. categoryId 3, wordRange 1, unitType 0 give
		// "&categoryId=3&wordRange=1&unitType=0".
		String queryFilter = "&categoryId=" + activity.allFinishedView.categoryId + "&wordRange=" + activity.allFinishedView.wordRange + "&unitType=" + activity.allFinishedView.unitType;
		switch (id)
		{
		default:
			break;
		case R.id.is_chose:
			// Request code 1 is not checked on return; any non-null result data reloads the list.
			activity.startActivityForResult(new android.content.Intent(activity, AllFinishedFifterActivity.class), 1);
			break;
		case R.id.btnBack:
			
			activity.finish();
			break;
		case R.id.fifter:
			// put the filter view back on top of the list before showing it
			activity.bookContainer.removeView(activity.allFinishedView);
			activity.bookContainer.addView(activity.allFinishedView, activity.layoutParams);
			activity.allFinishedView.showPopup();
			break;

		case R.id.title_all:
			// Clearing filterQuery makes later sort header clicks build the URL without the filter
			// parameters.
			activity.allTitle.setVisibility(View.GONE);
			activity.finishTitle.setVisibility(View.VISIBLE);
			activity.chosenText.setVisibility(View.GONE);
			activity.allFinishedView.filterQuery = null;
			activity.allMode = true;
			activity.finishMode = false;
			// Same order and finishType as the default URL in onCreate, so this tab reproduces the
			// initial list; the count arrow keeps whatever direction it had.
			activity.order = 2;
			activity.finishType = 2;
			activity.hotText.setTextColor(Color.parseColor("#cc0000"));
			activity.timeText.setTextColor(Color.parseColor("#333333"));
			activity.countText.setTextColor(Color.parseColor("#333333"));
			activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType;
			activity.loadBookList();
			break;
		case R.id.title_finish:
			activity.allTitle.setVisibility(View.VISIBLE);
			activity.finishTitle.setVisibility(View.GONE);
			activity.chosenText.setVisibility(View.GONE);
			activity.allFinishedView.filterQuery = null;
			activity.allMode = false;
			activity.finishMode = true;
			// This tab uses order 1 and finishType 1; the finishType stays in effect for later
			// sort header clicks until the other tab is chosen.
			activity.order = 1;
			activity.finishType = 1;
			activity.hotText.setTextColor(Color.parseColor("#cc0000"));
			activity.timeText.setTextColor(Color.parseColor("#333333"));
			activity.countText.setTextColor(Color.parseColor("#333333"));
			activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType;
			activity.loadBookList();
			break;

		case R.id.hot:
			activity.order = 2;
			activity.hotText.setTextColor(Color.parseColor("#cc0000"));
			activity.timeText.setTextColor(Color.parseColor("#333333"));
			activity.countText.setTextColor(Color.parseColor("#333333"));
			// The filter parameters are appended only when the filter view holds a non-empty
			// filterQuery; it is null after either tab click.
			if (activity.allFinishedView.filterQuery != null && activity.allFinishedView.filterQuery.length() > 0)
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType + queryFilter;
				activity.loadBookList();
			} else
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType;
				activity.loadBookList();
			}
			break;

		case R.id.finish_time:
			// Only order changes here; in the finish tab this gives "order=4&finishType=1".
			activity.order = 4;
			activity.timeText.setTextColor(Color.parseColor("#cc0000"));
			activity.hotText.setTextColor(Color.parseColor("#333333"));
			activity.countText.setTextColor(Color.parseColor("#333333"));

			if (activity.allFinishedView.filterQuery != null && activity.allFinishedView.filterQuery.length() > 0)
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType + queryFilter;
				activity.loadBookList();
			} else
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType;
				activity.loadBookList();
			}
			break;
		case R.id.words_count:
			// toggles between ascending and descending word count
			if ((Integer) activity.countArrow.getTag() == R.drawable.v3_book_review_down_arrow)
			{
				activity.countArrow.setTag(R.drawable.v3_book_review_up_arrow);
				activity.countArrow.setImageResource(R.drawable.v3_book_review_up_arrow);
				activity.order = 5;
			} else if ((Integer) activity.countArrow.getTag() == R.drawable.v3_book_review_up_arrow)
			{
				activity.countArrow.setTag(R.drawable.v3_book_review_down_arrow);
				activity.countArrow.setImageResource(R.drawable.v3_book_review_down_arrow);
				activity.order = 6;
			}
			// Highlighting follows the clicked header regardless of the direction chosen above.
			activity.countText.setTextColor(Color.parseColor("#cc0000"));
			activity.timeText.setTextColor(Color.parseColor("#333333"));
			activity.hotText.setTextColor(Color.parseColor("#333333"));
			if (activity.allFinishedView.filterQuery != null && activity.allFinishedView.filterQuery.length() > 0)
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType + queryFilter;
				activity.loadBookList();
			} else
			{
				activity.listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + activity.order + "&finishType=" + activity.finishType;
				activity.loadBookList();
			}
		}
	}
}
