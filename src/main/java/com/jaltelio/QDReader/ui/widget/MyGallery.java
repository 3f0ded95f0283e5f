package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    //The mode of Gesture
    private static final int GESTURE_WAIT = 0;
    private static final int GESTURE_VERTICAL = 1;
    private static final int GESTURE_HORIZONTAL = 2;

    //The point of touch
    private float downX, downY;

    //The minimum of moving point, determining a gesture
    private int touchSlop = 0;

    //The Gesture Mode
    private int gestureMode = GESTURE_WAIT;

    public MyGallery(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        // 获得屏幕的密度
        final float scale = context.getResources().getDisplayMetrics().density;
        touchSlop = (int) (20.0f * scale + 0.5f);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isConsumed = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                gestureMode = GESTURE_WAIT;
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureMode != GESTURE_VERTICAL) {
                    float moveX = ev.getX() - downX;
                    float moveY = ev.getY() - downY;

                    if (Math.abs(moveY) > touchSlop) {
                        //MyGallery不处理这个事件,该事件继续向外传递
                        gestureMode = GESTURE_VERTICAL;
                    } else if (Math.abs(moveX) > touchSlop) {
                        //横向滚动,MyGallery消费了该事件
                        gestureMode = GESTURE_HORIZONTAL;
                        isConsumed = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                super.onTouchEvent(ev);
            default:
                break;
        }

        return isConsumed;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }
}
