/*
 * Opens the book behind a tapped row of a BookStore_UserCenter_BookList and tracks every tap,
 * including taps where no book opens.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class UserCenterBookItemClickListener implements AdapterView.OnItemClickListener
{
	UserCenterBookItemClickListener(BookStore_UserCenter_BookList owner)
	{
		this.owner = owner;
	}
	
	final BookStore_UserCenter_BookList owner;


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// List positions count header rows, so they are subtracted; with one header, position 3
		// maps to books entry 2.
		int index = position - owner.listView.getHeaderViewsCount();
		int bookId = 0;
		try
		{
			// A missing entry, such as a negative index from a tapped header, or an entry without
			// BookId throws; the exception is logged and bookId stays 0.
			bookId = owner.books.getJSONObject(index).getInt("BookId");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// With bookId 0 no book opens, but the tap is still tracked with id 0.
		if (bookId > 0)
			owner.openBook(bookId);
		
		owner.activity.trackCmfu("GetUserRecommend", "", "", "GetBook", String.valueOf(bookId),
                owner.activity.application.trackingId);
	}
}
