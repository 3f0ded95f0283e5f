package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.ui.v3.HotBookActivity;

import org.json.JSONObject;

/**
 * Opens a recommended book, or its topic page when the id is not positive.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    GalleryItemClickListener(
            RecommendView recommendView) {
        host = recommendView;
    }

    final RecommendView host;

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
                                  long id) {
        int bookId = 0;
        String bookName = null;
        String description = null;

        try {
            JSONObject obj = host.coverBookList.getJSONObject(position);
            bookId = obj.optInt("BookId");
            bookName = obj.getString("BookName");
            description = obj.getString("Description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookId > 0) {
            host.openBook(bookId);
        } else {
            host.url = "http://api.books.example/BookStoreAPI/GetVouchSpeciaContent.ashx?sid="
                    + Math.abs(bookId);
            Intent intent = new Intent(host.activity,
                    HotBookActivity.class);
            intent.putExtra("URL", host.url);
            intent.putExtra("Title", bookName);
            intent.putExtra("Source", "seminar1");
            intent.putExtra("description", description);
            host.activity.startActivity(intent);
            host.activity.trackCmfu("Recommend", "", "",
                    "seminarRecommend", "",
                    host.activity.application.pageTag);
        }
        host.activity.trackCmfu("GetCoverRecommend", "",
                position + "", "GetBook",
                bookId + "",
                host.activity.application.pageTag);

    }
}
