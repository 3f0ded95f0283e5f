package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;

import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.ui.v3.NewChannelActivity;
import com.jaltelio.QDReader.ui.view.BookStore_BookList;

import org.json.JSONObject;

// One page of NewChannelActivity: the book-store list of the channel, of a list type and extra parameters.
public final class BookListPage extends BookStore_BookList implements ChannelActionListener, BookStore_BookList.DataListener {
	public ResultCallback dataCallback;
	private String listType = "";
	private String params = "";

	public BookListPage(Context context) {
		super(context);
		dataListener = this;
	}

	public final void setListType(String type) {
		listType = type;
		updateUrl();
	}

	public final void addParam(String name, String value) {
		params += "&" + name + "=" + value;
		updateUrl();
	}

	private void updateUrl() {
		setUrl("http://api.bookstore.example/BookStoreAPIV2/GetChannelBooks.ashx?cId="
				+ ((NewChannelActivity) getContext()).channelId + "&type=" + listType + params, "pageIndex");
	}

	// the channel's tabs come with the first page only
	@Override
	public final void onDataComplete(JSONObject json) {
		ResultCallback callback = dataCallback;
		dataCallback = null;
		if (callback != null) {
			callback.onResult(json);
		}
	}
}
