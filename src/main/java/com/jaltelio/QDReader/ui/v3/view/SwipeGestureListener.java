/*
 * Gesture callbacks for the owner view that act only on flings; every other callback returns false
 * or does nothing, leaving those events unclaimed.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    final InteractionView owner;

    SwipeGestureListener(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        boolean handled = false;
        if (motionEvent != null && motionEvent1 != null) {
            // A fling is claimed only when both events exist and the owner has a presenter, the
            // move is more than 200 px rightward, vertical drift is under 200 px and horizontal
            // speed is over 200 px/s. Moving from (100,300) to (350,380) at velocityX 500 passes,
            // and the same move leftward does not.
            if (owner.presenter == null) {
            } else if (motionEvent1.getX() - motionEvent.getX() > 200
                    && Math.abs(motionEvent.getY() - motionEvent1.getY()) < 200
                    && Math.abs(velocityX) > 200) {
                // rightward horizontal swipe is consumed
                PageSwipeTarget swipeTarget = owner.presenter;
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }
}
