/*
 * A ListView that adds pull-down refresh and pull-up load-more by steering touches through
 * dispatchTouchEvent with a small state machine in state. A press checks whether the list sits at
 * its top or bottom (PULLING or PULLING_UP). A move in the matching direction switches to
 * REACH_TOP or REACH_BOTTOM, cancels ListView's own gesture and resizes the header or footer.
 * Release attaches a RefreshTask or LoadMoreTask and enters FRESHING. While FRESHING, every event
 * goes unchanged to ListView, and setState is the only shown way back out.
 */
package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.support.v4.view.MotionEventCompat;

import com.jaltelio.QDReader_C1000616.R;

public class RefreshableListView extends ListView {

    // 列表状态 0 闲置，1 正在下拉，2 下拉到达最大位置，3 正在显示刷新效果, 4 正在上拉, 5 上拉到达最大位置
    private static final int TOUCH_STATE_NORMAL = 0;
    private static final int TOUCH_STATE_PULLING = 1;
    private static final int TOUCH_STATE_REACH_TOP = 2;
    /**
     * This state covers both the refresh phase and the load-more phase.
     */
    protected static final int TOUCH_STATE_FRESHING = 3;
    private static final int TOUCH_STATE_PULLING_UP = 4;
    private static final int TOUCH_STATE_REACH_BOTTOM = 5;

    /**
     * Scaled slop from ViewConfiguration, read once in initView.
     */
    private int touchSlop;

    Handler handler = new Handler();

    private OnRefreshListener onRefreshListener;
    protected RefreshHeaderView headerView;
    protected RefreshFooterView footerView;
    private LoadMoreListener loadMoreListener;

    /**
     * When false, checkTopReached never enters PULLING, so the header cannot be dragged open.
     */
    protected boolean pullEnabled = true;
    /**
     * Gates checkBottomReached; while false, the pull-up path is never entered.
     */
    private boolean loadMoreEnabled = false;

    /**
     * Pointer whose Y drives the drag; it is INVALID_POINTER_ID after up or cancel, so later move
     * events skip all pull logic.
     */
    private int activePointerId;
    private float lastMotionY;
    private float initialY = 0, initialX = 0;
    /**
     * Set when a sideways swipe over the second visible child was handed to ListView; it blocks
     * the PULLING step until the next down clears it.
     */
    private boolean intercepted = false;

    public RefreshableListView(Context context) {
        super(context);
        initView();
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private int state;

    public final void addRefreshHeader() {
        // The header is passed for layout params with attachToRoot false, then added explicitly.
        // headerView must already exist, so this only works after initView.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh, headerView, false);
        headerView.addView(header);
    }

    /**
     * Static accessors take the list explicitly and return null if no listener was set.
     */
    static OnRefreshListener getRefreshListener(RefreshableListView listView) {
        return listView.onRefreshListener;
    }

    static LoadMoreListener getLoadMoreListener(RefreshableListView listView) {
        return listView.loadMoreListener;
    }

    public final void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.onRefreshListener = refreshListener;
    }

    /**
     * Ignored while FRESHING. Otherwise it scrolls to the top, resets the header and calls
     * performRefresh, which either starts a new refresh task or collapses the header.
     */
    public final void onRefreshComplete() {
        if (TOUCH_STATE_FRESHING != state) {
            setSelectionFromTop(0, 0);
            headerView.reset();
            performRefresh();
        }
    }

    public final void refresh() {
        onRefreshComplete();
    }

    public final void setHeaderStateListener(HeaderStateListener headerStateListener) {
        headerView.stateListener = headerStateListener;
    }

    private void initView() {

        Context context = this.getContext();

        headerView = new RefreshHeaderView(context, this);
        // Added first, with no data and not selectable, so it is header index 0; the swipe check
        // in dispatchTouchEvent looks for a second header after it.
        addHeaderView(headerView, null, false);

        footerView = new RefreshFooterView(getContext(), this);

        state = TOUCH_STATE_NORMAL;

        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
    }

    private void performRefresh() {
        // The listener is told before the task is attached, and FRESHING makes later touches
        // bypass the pull logic.
        if (headerView.isRefreshable()) {
            if (onRefreshListener != null)
                onRefreshListener.onRefreshStart();
            headerView.setRefreshTask(new RefreshTask(this));
            state = TOUCH_STATE_FRESHING;
        } else {
            headerView.collapse();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        boolean consumed = true;

        if (state == TOUCH_STATE_FRESHING) {
            // 处于刷新状态时
            consumed = super.dispatchTouchEvent(e);

        } else {

            // Masking drops the pointer-index bits so that POINTER_DOWN and POINTER_UP match their
            // cases.
            final int action = e.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    initialY = e.getY();
                    initialX = e.getX();
                    activePointerId = MotionEventCompat.getPointerId(e, 0);
                    lastMotionY = e.getY();

                    // 触屏时即判断顶部是否到达，增强下拉流畅性
                    checkTopReached();

                    // 触屏时即判断底部是否到达，增强上拉流畅性
                    checkBottomReached();

                    // If the list is at both ends at once, the later bottom check wins and state
                    // is PULLING_UP.
                    intercepted = false;
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId != MotionEvent.INVALID_POINTER_ID) {

                        // 闲置状态时重新检查顶部和底部是否到达
                        if (state == TOUCH_STATE_NORMAL) {
                            checkTopReached();
                            checkBottomReached();
                        }

                        // Offset is the bottom of the second visible child, and is used only when
                        // another header follows headerView.
                        int offset = 0;
                        if (getHeaderViewsCount() > 1) {
                            View header2nd = getChildAt(1);
                            if (header2nd != null) {
                                offset = header2nd.getBottom();
                            }
                        }

                        // 在第二个头部视图内横向滑动时交给列表处理
                        if (offset > 0 && e.getY() - initialY < 20 && Math.abs(e.getX() - initialX) > 20
                                && e.getY() < offset) {

                            // Taken when the finger is above offset, has moved down less than 20
                            // px or upward, and has moved more than 20 px sideways. For example,
                            // with offset 200, a down at (100,50) and a move to (130,55), the
                            // event goes straight to ListView and every state change is skipped.
                            intercepted = true;
                            return super.dispatchTouchEvent(e);
                        }

                        if (state == TOUCH_STATE_PULLING && !intercepted) {

                            final float thisY = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, activePointerId));
                            final int dy = (int) (thisY - lastMotionY);
                            lastMotionY = thisY;
                            // A zero or upward step drops back to NORMAL, and so does a pointer
                            // whose Y lies within touchSlop of the view's top edge.
                            if (dy <= 0 || Math.abs(thisY) < touchSlop) {
                                state = TOUCH_STATE_NORMAL;
                            } else {
                                // 向下移动时进入下拉状态，并取消列表自身的触摸处理
                                state = TOUCH_STATE_REACH_TOP;
                                // The mutated event is sent as CANCEL so ListView ends its scroll
                                // and press handling; afterwards, the drag only resizes the
                                // header.
                                e.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(e);
                            }

                        } else if (state == TOUCH_STATE_PULLING_UP) {

                            final float thisY = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, activePointerId));
                            final int dy = (int) (thisY - lastMotionY);
                            lastMotionY = thisY;
                            if (dy >= 0 || Math.abs(thisY) < touchSlop) {
                                state = TOUCH_STATE_NORMAL;
                            } else {
                                // 向上移动时进入上拉状态，并取消列表自身的触摸处理
                                state = TOUCH_STATE_REACH_BOTTOM;
                                e.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(e);
                            }

                        }

                        // lastMotionY was just updated above on the move that entered REACH_TOP,
                        // so dy is 0 here on that move.
                        if (state == TOUCH_STATE_REACH_TOP) {
                            // 更新刷新头高度
                            final float thisY = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, activePointerId));
                            final int dy = (int) (thisY - lastMotionY);
                            lastMotionY = thisY;

                            final int height = headerView.getHeight();
                            // Downward steps grow the header by a third using integer division: dy
                            // 10 adds 30/9 = 3, and dy 2 adds nothing. Upward steps shrink it one
                            // to one.
                            if (dy > 0) {
                                // 手势向下，用1/3的梯度调整刷新头高度
                                setHeaderHeight(height + dy * 3 / 9);
                            } else {
                                setHeaderHeight(height + dy);
                            }
                            // Returning without calling super keeps these moves away from
                            // ListView.
                            return true;

                        } else if(state == TOUCH_STATE_REACH_BOTTOM){
                            // 更新底部视图高度
                            final float thisY = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, activePointerId));
                            final int dy = (int) (thisY - lastMotionY);
                            lastMotionY = thisY;

                            // An upward finger gives a negative dy, so the footer grows: dy -18
                            // adds 10, while dy -1 adds nothing because Java truncates toward
                            // zero. A downward dy shrinks the footer.
                            int height = footerView.getHeight() - dy * 5/9;

                            footerView.setHeight(height);
                            return true;
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(e);
                    lastMotionY = MotionEventCompat.getY(e, index);
                    // The newly pressed pointer takes over tracking from its current Y.
                    activePointerId = MotionEventCompat.getPointerId(e, index);
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    final int index = MotionEventCompat.getActionIndex(e);
                    if (MotionEventCompat.getPointerId(e, index) == activePointerId) {
                        // When the active pointer lifts, tracking moves to pointer 0, or to
                        // pointer 1 if pointer 0 is the one lifting.
                        final int newIndex = index == 0 ? 1 : 0;
                        lastMotionY = MotionEventCompat.getY(e, newIndex);
                        activePointerId = MotionEventCompat.getPointerId(e, newIndex);
                    }
                }
                break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    if (state == TOUCH_STATE_REACH_TOP) {
                        // A release that starts no task leaves state unchanged here.
                        performRefresh();
                    } else if (state == TOUCH_STATE_REACH_BOTTOM) {
                        if(footerView.canLoadMore()){
                            if (loadMoreListener != null)
                                loadMoreListener.onLoadMore();

                            // Uses the count reported by ListView's adapter at release, which is
                            // captured before the task is attached.
                            int count = getAdapter().getCount();
                            footerView.setLoadMoreTask(new LoadMoreTask(this, count));
                            state = TOUCH_STATE_FRESHING;
                        }else {
                            footerView.collapse();
                        }

                    }
                    break;
                }
            }

            // Every event that did not return early still reaches ListView, including the UP that
            // starts a refresh.
            consumed = super.dispatchTouchEvent(e);
        }

        return consumed;
    }

    /**
     * Package-level setter and the only shown path out of FRESHING.
     */
    final void setState(int newState) {
        state = newState;
    }

    private void setHeaderHeight(int height) {
        headerView.setHeight(height);
    }

    /**
     * Needs children and load-more enabled. The last visible position must equal adapter count
     * minus header count, and the last child's bottom must equal getBottom minus getTop. For
     * example, with 2 headers and a count of 22, it needs position 20. Success sets PULLING_UP,
     * and failure leaves state untouched.
     */
    private boolean checkBottomReached() {
        boolean atBottom = false;

        final int childCount = getChildCount();
        if (childCount != 0 && loadMoreEnabled) {

            final int lastVisibleItemPosition = getLastVisiblePosition();
            final int totalItemCount = getAdapter().getCount() - getHeaderViewsCount();

            if (lastVisibleItemPosition == totalItemCount) {

                final View bottomChild = getChildAt(getChildCount() - 1);

                final int childBottom = bottomChild.getBottom();
                final int listPadding = getBottom() - getTop();
                atBottom = childBottom == listPadding;
            }

            if (atBottom) {
                state = TOUCH_STATE_PULLING_UP;
            }
        }

        return atBottom;
    }

    /**
     * 判断顶部是否到达：首项可见且第一个子view顶部与listview顶部坐标一致时进入下拉状态。没有子view时返回true。
     */
    private boolean checkTopReached() {
        boolean atTop = true;

        final int childCount = getChildCount();
        if (childCount != 0) {
            // With pull disabled it reports false and never touches state.
            if (!pullEnabled) {
                atTop = false;
            } else {

                final int firstVisibleItemPosition = getFirstVisiblePosition();
                // Child 0 at position 0 is headerView, so this tests that the header's top sits at
                // the list's top. A failed test leaves state as it was.
                if (getChildAt(0).getTop() == 0 && firstVisibleItemPosition == 0) {
                    atTop = true;
                } else {
                    atTop = false;
                }

                if (atTop) {
                    state = TOUCH_STATE_PULLING;
                }
            }
        }
        return atTop;
    }


}
