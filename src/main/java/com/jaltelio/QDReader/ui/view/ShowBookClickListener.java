/*
 * Click listener for a LastPageView that dispatches on view id. Two buttons open interactions with
 * the codes ds and yp, and three buttons switch LastPageView to tabs 0, 1 and 2. The category
 * button opens NewChannelActivity with the book's category, the update-notice text toggles update
 * notification, and the auto-buy text starts the view's load thread.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.NewChannelActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;

final class ShowBookClickListener implements View.OnClickListener {

    final LastPageView owner;

    ShowBookClickListener(LastPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the book cover image fall through with no action.
        if(view.getId() != R.id.bookstore_showbook_img) {
            if(view.getId() == R.id.showbook_lastpage_dashang) {
                this.owner.openInteraction("ds");
            } else if(view.getId() == R.id.showbook_lastpage_toupiao) {
                this.owner.openInteraction("yp");
            } else if(view.getId() == R.id.bookstore_showbook_more) {
                LastPageView.switchTab(this.owner, 0);
            } else if(view.getId() == R.id.bookstore_author_writed_books) {
                LastPageView.switchTab(this.owner, 1);
            } else if(view.getId() == R.id.bookstore_showbook_similar) {
                LastPageView.switchTab(this.owner, 2);
            } else if(view.getId() == R.id.bookstore_showbook_category) {
                try {
                    Intent intent = new Intent(this.owner.activity, NewChannelActivity.class);
                    // CategoryId arrives as a string and is parsed into an Integer extra; a
                    // missing key ends in the JSONException catch and skips the launch.
                    intent.putExtra("channelId", Integer.valueOf(this.owner.bookInfo.getString("CategoryId")));
                    String channelName = this.owner.bookInfo.getString("CategoryName");
                    intent.putExtra("channelName", channelName);
                    this.owner.activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(view.getId() == R.id.update_notice_txt) {
                // Here isLoading holds the current notice state: each click flips it, mirrors it
                // on the checkbox and calls the matching enable or disable method.
                if(this.owner.isLoading) {
                    this.owner.isLoading = false;
                    this.owner.updateNoticeCheckBox.setChecked(false);
                    this.owner.disableUpdateNotify();
                } else {
                    this.owner.isLoading = true;
                    this.owner.updateNoticeCheckBox.setChecked(true);
                    this.owner.enableUpdateNotify();
                }
            } else if(view.getId() == R.id.auto_buy_txt) {
                LastPageView.startLoadThread(this.owner);
            }

        }
    }
}
