/*
 * Handles the two entries of the book store title bar's popup menu. Reading history starts
 * MainGroupActivity with the extras MainScreen 0 and CategoryId -100, and charge starts
 * ChargeMainActivity. In both cases the popup is dismissed after the new activity starts. Any
 * other id does nothing and leaves the popup open.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BookStoreTitleMenuClickListener implements View.OnClickListener {
    final BookStoreTitleView outer;

    BookStoreTitleMenuClickListener(final BookStoreTitleView outer0) {
        this.outer = outer0;
    }

    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.read_history: {
                Intent historyIntent = new Intent(this.outer.bookStoreActivity, MainGroupActivity.class);
                historyIntent.putExtra("MainScreen", 0);
                // The same -100 category value makes BookListActionListener treat a stored record
                // as not on the shelf.
                historyIntent.putExtra("CategoryId", -100);
                this.outer.bookStoreActivity.startActivity(historyIntent);
                this.outer.dismissPopup();
                break;
            }
            case R.id.goto_charge: {
                Intent chargeIntent = new Intent(this.outer.bookStoreActivity, ChargeMainActivity.class);
                this.outer.bookStoreActivity.startActivity(chargeIntent);
                this.outer.dismissPopup();
            }
        }
    }
}
