/*
 * Handles the first touch of a page flip in flip modes, but not in ReadScrollView mode. A tap in
 * the right third on the last page leaves the reader. Any other touch prepares the neighbouring
 * page and arms the flip.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.MotionEvent;

import com.jaltelio.QDReader.ui.pageview.ReadScrollView;
import com.jaltelio.QDReader.ui.v3.ShowBookLastPageActivity;

final class ReaderTouchListener implements TouchEventListener {
    final ReadContainerView owner;
    
    ReaderTouchListener(ReadContainerView container) {
        this.owner = container;
    }
    
    @Override
    public final boolean onReaderTouch(MotionEvent event) {
        // isTouchMoved is set below, so only the first event of a gesture enters here until it is
        // cleared.
        if (!owner.isTouchMoved 
            && !(owner.pageView instanceof ReadScrollView)) {
            
            // With an integer width of 1080 the threshold is 1080 / 3 * 2 = 720, so only x > 720
            // counts.
            if (event.getX() > owner.screenWidth / 3 * 2
                && owner.pageProvider.isLastPage()) {
                // Only ids above 0 and below 50000000 open the last-page screen; other books just
                // get a toast.
                if (owner.activity.bookInfo.qdBookId > 0 
                    && owner.activity.bookInfo.qdBookId < 50000000L) {
                    
                    Intent intent = new Intent(
                        owner.activity, ShowBookLastPageActivity.class);
                    intent.putExtra("QDBookId", 
                        owner.activity.bookInfo.qdBookId);
                    intent.putExtra("BookId", 
                        owner.activity.bookInfo.bookId);
                    owner.activity.startActivity(intent);
                    // The reader closes after the new activity is started.
                    owner.exitReader();
                } else {
                    owner.activity.toastHelper.show(owner.activity, 
                        "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875", 0);
                }
            } else {
                // The gesture state is recorded and the view locked before the page provider is
                // asked to move.
                owner.pageView.setDownPoint(event.getX(), event.getY());
                owner.pageView.setDragStart(event.getX(), event.getY());
                owner.pageView.onDown(event);
                owner.isTouchMoved = true;
                owner.pageView.mLocked = true;
                
                // A touch in the upper half steps back with prevPage (touchState 1). Any other
                // touch steps forward with nextPage (touchState 2).
                if (owner.pageView.isInUpperHalf()) {
                    try {
                        boolean canGoNext = owner.pageProvider.prevPage();
                        owner.touchState = 1;
                        
                        // When the provider cannot move, true is returned before drawing or
                        // arming, but isTouchMoved and mLocked stay set.
                        if (!canGoNext) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.pageProvider.drawPage(owner.nextCanvas);
                } else {
                    try {
                        boolean canGoPrev = owner.pageProvider.nextPage();
                        owner.touchState = 2;
                        
                        if (!canGoPrev) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.pageProvider.drawPage(owner.nextCanvas);
                }
                
                ReadContainerView.armFlip(owner);
                owner.pageView.abortAnimation();
                // The flip then runs from currentBitmap to the nextBitmap that nextCanvas was just
                // drawn on.
                owner.pageView.setBitmaps(owner.currentBitmap, owner.nextBitmap);
            }
        }
        return false;
    }
}
