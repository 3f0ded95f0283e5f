/*
 * Handles the More button of a recommendation group in a RecommendView. The clicked view's tag
 * gives an index into the owner's allBooks, and that entry supplies the group id and title. The
 * detail URL is stored on the owner, then passed with the title to HotBookActivity, and the click
 * is tracked.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.HotBookActivity;

final class RecommendMoreClickListener implements View.OnClickListener
{
	RecommendMoreClickListener(RecommendView owner)
	{
		this.owner = owner;
	}
	
	final RecommendView owner;

	@Override
	public final void onClick(View v)
	{
		// The tag must hold the index as decimal text; non-numeric text throws
		// NumberFormatException and a null tag throws NullPointerException.
		int index = Integer.valueOf(v.getTag().toString());
		// The group id is read from the entry's updateCount and the title from latestChapterName,
		// so each allBooks entry must be a BookUpdate filled that way.
		int groupId = ((com.jaltelio.QDReader.model.BookUpdate) owner.allBooks.get(index))
				.updateCount;
		String name = ((com.jaltelio.QDReader.model.BookUpdate) owner.allBooks.get(index))
				.latestChapterName;
		// The group id is appended as the last query value; for example, id 42 gives a URL ending
		// in GroupId=42.
		owner.detailUrl = (new StringBuilder(String.valueOf("http://bookstore.example/BookStoreAPI/GetRecommendDetail.ashx?GroupId=")))
				.append(groupId).toString();
		Intent intent = new Intent(owner.activity, HotBookActivity.class);
		intent.putExtra("URL", owner.detailUrl);
		intent.putExtra("Title", name);
		owner.activity.startActivity(intent);
		// Tracked after the launch, with the group title as the label.
		owner.activity.trackCmfu("RecommendViewMore", "", "", name, "", owner.activity.application.trackingId);
	}
}
