/*
 * Dispatches taps in the book store's title bar by view id. Back finishes the book store activity.
 * The preference and menu buttons open popups through the outer title view and pass it the tapped
 * view. The filter and search buttons start FilterActivity and SearchMainActivity from the book
 * store activity. Views with any other id are ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BookStoreTitleClickListener implements View.OnClickListener {
    final BookStoreTitleView outer;

    BookStoreTitleClickListener(final BookStoreTitleView outer0) {
        this.outer = outer0;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.bookstore_back: {
                this.outer.bookStoreActivity.finish();
                break;
            }
            case R.id.boy_or_girl: {
                this.outer.showPreferencePopup(view);
                break;
            }
            case R.id.bookstore_filter_btn: {
                // The filter and search intents carry no extras, so the started screens get no
                // state from the title view.
                Intent filterIntent = new Intent(this.outer.bookStoreActivity, FilterActivity.class);
                this.outer.bookStoreActivity.startActivity(filterIntent);
                break;
            }
            case R.id.bookstore_search_btn: {
                Intent searchIntent = new Intent(this.outer.bookStoreActivity, SearchMainActivity.class);
                this.outer.bookStoreActivity.startActivity(searchIntent);
                break;
            }
            case R.id.bookstore_menu_btn: {
                this.outer.showMenuPopup(view);
                break;
            }
        }
    }
}
