/*
 * Applies a finished background load on the handler's thread. Message 0 attaches a BookGridAdapter
 * once, recomputes its layout, updates the empty panel, notifies the adapter and hides the
 * progress bar; any other value is ignored.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {

    LoadHandler(BookCaseThumbView thumbview)
    {
        super();
        owner = thumbview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            // The adapter is created once and reused on later loads.
            if(owner.adapter == null)
            {
                owner.adapter = new BookGridAdapter(owner);
                owner.listView.setAdapter(owner.adapter);
            }
            owner.adapter.computeLayout();
            owner.updateEmptyView();
            BookCaseThumbView.refreshAdapter(owner);
            owner.progressBar.setVisibility(8);
            break;
        }
    }

    final BookCaseThumbView owner;
}
