package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.CategoryAdapter;
import com.jaltelio.QDReader_C1000616.R;

public class DragListView extends ListView {

    private ImageView dragImage;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;

    private int dragPosition;// 正在拖动的position
    private int sourcePosition;
    private int itemTopOffset;
    private int rawOffsetY;
    private int topScrollBound;
    private int bottomScrollBound;
    private int touchSlop;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean l_Boolean = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            dragPosition = pointToPosition(x, y);
            sourcePosition = dragPosition;
            if (dragPosition != AdapterView.INVALID_POSITION) {
                // 得到点击的那个view
                ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());
                itemTopOffset = y - itemView.getTop();
                rawOffsetY = (int) (ev.getRawY() - y);

                View dragger = itemView
                        .findViewById(R.id.btn_move);
                if (dragger != null && x > dragger.getLeft() - 10) {
                    // touch拖动
                    topScrollBound = Math.min(y - touchSlop, getHeight() / 3);
                    bottomScrollBound = Math.max(y + touchSlop,
                            getHeight() * 2 / 3);
                    itemView.setDrawingCacheEnabled(true);
                    Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
                    removeDragView();
                    dragParams = new WindowManager.LayoutParams();
                    dragParams.gravity = Gravity.TOP;
                    dragParams.x = 0;
                    dragParams.y = y - itemTopOffset + rawOffsetY;
                    dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dragParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

                    dragParams.format = PixelFormat.TRANSLUCENT;
                    dragParams.windowAnimations = 0;
                    ImageView v = new ImageView(getContext());
                    v.setImageBitmap(bm);
                    windowManager = (WindowManager) getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(v, dragParams);
                    dragImage = v;
                }
            } else {
                l_Boolean = super.onInterceptTouchEvent(ev);
            }

        } else {
            l_Boolean = super.onInterceptTouchEvent(ev);
        }
        return l_Boolean;
    }

    public final void removeDragView() {

        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    // 拖动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean l_boolean = false;
        if (dragImage != null && dragPosition != AdapterView.INVALID_POSITION) {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {

                    removeDragView();
                    int tempposition = pointToPosition(0, y);
                    if (tempposition != AdapterView.INVALID_POSITION) {
                        sourcePosition = tempposition;
                    }


                    // 处理越过第一个时
                    if (y < getChildAt(0).getTop()) {
                        sourcePosition = 0;
                    }

                    // 处理超越最有一个item
                    else if (y > getChildAt(getChildCount() - 1).getBottom()) {
                        sourcePosition = getAdapter().getCount() - 1;
                    }

                    if (sourcePosition >= 0
                            && sourcePosition < getAdapter().getCount()) {
                        CategoryAdapter lAdapter = (CategoryAdapter) getAdapter();
                        GroupEntity lDragItem = (GroupEntity) lAdapter
                                .getItem(dragPosition);// 正在移动的item
                        CategoryAdapter.remove(lDragItem);// 移除正在移动的item
                        CategoryAdapter.insert(lDragItem, sourcePosition);// 将正在移动的item添加到拖动经过的item处
                        lAdapter.saveOrder();
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    if (dragImage != null) {
                        dragParams.alpha = 0.8f;
                        dragParams.y = y - itemTopOffset + rawOffsetY;
                        windowManager.updateViewLayout(dragImage, dragParams);
                    }
                    int movePosition = pointToPosition(0, y);
                    if (movePosition != AdapterView.INVALID_POSITION) {
                        sourcePosition = movePosition;
                    }

                    int scroll = 0;
                    if (y < topScrollBound) {
                        scroll = 8;
                    } else if (y > bottomScrollBound) {
                        scroll = -8;
                    }
                    if (scroll != 0) {
                        setSelectionFromTop(sourcePosition, scroll
                                + getChildAt(
                                sourcePosition - getFirstVisiblePosition())
                                .getTop());
                    }
                    break;
                }
            }
            l_boolean = true;
            return l_boolean;
        }

        l_boolean = super.onTouchEvent(ev);
        return l_boolean;
    }


}
