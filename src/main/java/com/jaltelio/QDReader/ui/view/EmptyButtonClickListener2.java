/*
 * Handles taps on the empty-panel button. For category -2 it starts MainGroupActivity with
 * MainScreen 1 and ScreenIndex 3; for any other category it asks the owning BooksViewLayout to
 * open its file browser for that category id.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;

final class EmptyButtonClickListener2
    implements android.view.View.OnClickListener
{

    EmptyButtonClickListener2(BookCaseThumbView thumbview)
    {
        owner = thumbview;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks from any view other than the empty button are ignored.
        if(view.getId() == R.id.booksview_thumb_empty_button)
            if(owner.category.id == -2)
            {
                Intent intent = new Intent();
                intent.setClass(owner.activity, MainGroupActivity.class);
                intent.putExtra("MainScreen", 1);
                intent.putExtra("ScreenIndex", 3);
                owner.activity.startActivity(intent);
            } else
            {
                owner.loader.openFileBrowser(owner.category.id);
            }
    }

    final BookCaseThumbView owner;
}
