/*
 * Publishes a finished load into the owning BooksView on message 0: it creates the adapter on
 * first use, clears its selection, shows allBooks, updates the empty state and hides the bar.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ResultHandler extends Handler
{
	@Override
	public final void handleMessage(Message mg)
    {
		switch(mg.what)
        {
	        case 0:
	        {
	            // The adapter is created only once and reused by later reloads.
	            if(outer.adapter == null){
	    			outer.adapter = new BookListAdapter(outer,outer.activity);
	            	outer.listView.setAdapter(outer.adapter);
	    		}
	    		
	    		outer.adapter.clearSelection();
	    		outer.books = outer.allBooks;
	    		BooksView.refreshAdapter(outer);
	    		outer.updateEmptyView();
	    		outer.loadingBar.setVisibility(View.GONE);
	        } break;
	        default:
	            break;
        }        
    }   
	
    final BooksView outer;	
    
    ResultHandler(BooksView bookview)
    {
        super();
        
        outer = bookview;
    }
}
