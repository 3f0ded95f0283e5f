/*
 * Routes clicks in the complete-books view. Three tab buttons call host.selectTab with index 0, 1
 * or 2, and the all-books entry opens AllFinishedBookActivity. Four banner images open
 * HotBookActivity for entries 0 to 3 of host.bannerList. Every branch ends with a trackCmfu call
 * whose label names the tab, activity or banner. Banner clicks also overwrite the shared host.url
 * field before it goes into the intent.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.AllFinishedBookActivity;
import com.jaltelio.QDReader.ui.v3.HotBookActivity;
import com.jaltelio.QDReader_C1000616.R;

/**
 * Handles clicks on the tabs, the all-books entry and the banner images.
 */
final class TabClickListener implements View.OnClickListener {

    TabClickListener(BookStoreCompleteView bookStoreCompleteView) {
        this.host = bookStoreCompleteView;
    }

    final BookStoreCompleteView host;

    @Override
    public final void onClick(View v) {
        // Views with ids outside these cases reach default and are ignored.
        switch (v.getId()) {
            // Tab indexes are zero-based while the tracking labels count from one: classics is
            // index 0 and label table1.
            case R.id.classics:
                host.selectTab(0);
                host.activity.trackCmfu("CompleteView", "", "", "table1", "",
                        host.activity.application.pageTag);
                break;

            case R.id.finish:
                host.selectTab(1);
                host.activity.trackCmfu("CompleteView", "", "", "table2", "",
                        host.activity.application.pageTag);
                break;

            case R.id.mm:
                host.selectTab(2);
                host.activity.trackCmfu("CompleteView", "", "", "table3", "",
                        host.activity.application.pageTag);
                break;

            // Opens a new screen without changing the selected tab; the intent names the activity
            // class explicitly.
            case R.id.all_book:
                Intent inte = new Intent();
                inte.setClass(host.activity, AllFinishedBookActivity.class);
                host.activity.startActivity(inte);
                host.activity.trackCmfu("CompleteView", "", "",
                        "AllFinishedBookActivity", "",
                        host.activity.application.pageTag);
                break;
            // Each banner branch reads its entry by fixed position, so image1 requires an object
            // at index 0 of bannerList.
            case R.id.image1:
                // optInt gives 0 when Id is missing or not numeric, which builds a URL ending in
                // sid=0.
                int id1 = host.bannerList.optJSONObject(0).optInt("Id");
                String name1 = host.bannerList.optJSONObject(0).optString(
                        "Name");
                String Description = host.bannerList.optJSONObject(0)
                        .optString("Description");
                // The banner Id becomes the sid query value; for Id 42 the URL ends in
                // GetVouchSpeciaContent.ashx?sid=42. It is stored in host.url, replacing the URL
                // from any earlier click, and then read back for the intent.
                host.url = "http://api.books.example/BookStoreAPI/GetVouchSpeciaContent.ashx?sid="
                        + id1;
                // Intent extra keys are case-sensitive, so any reader must use URL, Title, Source
                // and description exactly as written.
                Intent intent = new Intent(
                        host.activity,
                        HotBookActivity.class);
                intent.putExtra("URL", host.url);
                intent.putExtra("Title", name1);
                // Source seminar1 through seminar4 records which banner was opened, and the same
                // label goes to trackCmfu under the Recommend event.
                intent.putExtra("Source", "seminar1");
                intent.putExtra("description",Description);
                host.activity.startActivity(intent);
                host.activity.trackCmfu("Recommend", "", "",
                        "seminar1", "",
                        host.activity.application.pageTag);
                break;
            // Same steps as image1 with index 1 and label seminar2; the intent variable declared
            // in the image1 case is reused because switch cases share one scope.
            case R.id.image2:
                int id2 = host.bannerList.optJSONObject(1).optInt("Id");
                String name2 = host.bannerList.optJSONObject(1).optString(
                        "Name");
                String Description2 = host.bannerList.optJSONObject(1)
                        .optString("Description");
                host.url = "http://api.books.example/BookStoreAPI/GetVouchSpeciaContent.ashx?sid="
                        + id2;

                intent = new Intent(host.activity,
                        HotBookActivity.class);
                intent.putExtra("URL", host.url);
                intent.putExtra("Title", name2);
                intent.putExtra("description",Description2);
                intent.putExtra("Source", "seminar2");
                host.activity.startActivity(intent);
                host.activity.trackCmfu("Recommend", "", "",
                        "seminar2", "",
                        host.activity.application.pageTag);
                break;
            // Index 2 and label seminar3.
            case R.id.image3:
                int id3 = host.bannerList.optJSONObject(2).optInt("Id");
                String name3 = host.bannerList.optJSONObject(2).optString(
                        "Name");
                String Description3 = host.bannerList.optJSONObject(2)
                        .optString("Description");
                host.url = "http://api.books.example/BookStoreAPI/GetVouchSpeciaContent.ashx?sid="
                        + id3;

                intent = new Intent(host.activity,
                        HotBookActivity.class);
                intent.putExtra("URL", host.url);
                intent.putExtra("Title", name3);
                intent.putExtra("description",Description3);
                intent.putExtra("Source", "seminar3");
                host.activity.startActivity(intent);
                host.activity.trackCmfu("Recommend", "", "",
                        "seminar3", "",
                        host.activity.application.pageTag);
                break;
            // Index 3 and label seminar4, the last fixed slot; bannerList entries past index 3 are
            // never opened from this listener.
            case R.id.image4:
                int id4 = host.bannerList.optJSONObject(3).optInt("Id");
                String name4 = host.bannerList.optJSONObject(3).optString(
                        "Name");
                String Description4 = host.bannerList.optJSONObject(3)
                        .optString("Description");
                host.url = "http://api.books.example/BookStoreAPI/GetVouchSpeciaContent.ashx?sid="
                        + id4;
                intent = new Intent(host.activity,
                        HotBookActivity.class);
                intent.putExtra("URL", host.url);
                intent.putExtra("Title", name4);
                intent.putExtra("description",Description4);
                intent.putExtra("Source", "seminar4");
                host.activity.startActivity(intent);
                host.activity.trackCmfu("Recommend", "", "",
                        "seminar4", "",
                        host.activity.application.pageTag);
                break;
            default:
                break;
        }

    }
}
