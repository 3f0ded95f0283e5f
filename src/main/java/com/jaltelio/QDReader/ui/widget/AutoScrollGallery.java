/*
 * A Gallery that advances itself every three seconds and turns each fling into a single key-driven
 * step. A Timer runs AutoScrollTask, which posts message 1 to AutoScrollHandler, and the handler
 * sends a D-pad key to this gallery. The timer is cancelled when the view leaves the window and
 * rebuilt when it returns.
 */
package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

// Referenced classes of package com.jaltelio.QDReader.ui.widget:
//            AutoScrollHandler, AutoScrollTask

public class AutoScrollGallery extends Gallery {

    /**
     * The timer starts here, firing first after 3000 ms and then every 3000 ms. onAttachedToWindow
     * leaves it alone because timer is already non-null.
     */
    public AutoScrollGallery(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        scrollHandler = new AutoScrollHandler(this);
        timer = new Timer();
        scrollTask = new AutoScrollTask(this);
        timer.schedule(scrollTask, 3000L, 3000L);
    }

    public AutoScrollGallery(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        scrollHandler = new AutoScrollHandler(this);
        timer = new Timer();
        scrollTask = new AutoScrollTask(this);
        timer.schedule(scrollTask, 3000L, 3000L);
    }

    /**
     * Static accessor that AutoScrollTask uses to reach the private handler.
     */
    static Handler getScrollHandler(AutoScrollGallery autoscrollgallery) {
        return autoscrollgallery.scrollHandler;
    }

    /**
     * A rightward swipe (end X greater than start X) sends key 21, DPAD_LEFT, to show the previous
     * item; otherwise it sends key 22, DPAD_RIGHT. Returning true consumes the fling, so the
     * velocities are ignored and movement goes through onKeyDown instead of the Gallery's fling
     * scroll.
     */
    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        int i;
        if (motionevent1.getX() > motionevent.getX()) {
            i = 1;
        } else {
            i = 0;
        }
        int j;
        if (i != 0) {
            j = 21;
        } else {
            j = 22;
        }
        onKeyDown(j, null);
        return true;
    }

    /**
     * Scrolling restarts here only after a detach has cancelled and cleared the timer. A cancelled
     * Timer cannot be scheduled again, so a new Timer and a new task are built.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            scrollTask = new AutoScrollTask(this);
            timer.schedule(scrollTask, 3000L, 3000L);
        }
    }

    /**
     * Cancelling and nulling the timer stops ticks from reaching a detached view and tells
     * onAttachedToWindow that it must restart them.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private final Handler scrollHandler;
    private Timer timer;
    private TimerTask scrollTask;
}
