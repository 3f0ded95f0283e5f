package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.jaltelio.QDReader.reader.PageHost;
import com.jaltelio.QDReader.ui.v3.view.TouchEventListener;

public abstract class BasePageView extends View implements
		GestureDetector.OnGestureListener {

	protected GestureDetectorCompat mGestureHelper;

	protected TouchEventListener mTouchListener;
	
	public void setSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	public final void setTouchListener(TouchEventListener listener) {
		mTouchListener = listener;
	}

	protected int mWidth = 480;
	protected int mHeight = 800;

	protected Bitmap mFirstBitmap = null;
	protected Bitmap mSecondBitmap = null;
	protected Bitmap mBackgroundBitmap = null;
	
	protected VelocityTracker mVelocityTracker;
	protected boolean mFlinging = false;
	protected boolean mFlingHandled = false;
	protected boolean mTapped = false;
	protected boolean mDragging = false;
	protected boolean mLongPressed = false;
	protected boolean mAutoFlip = false;
	protected boolean mConsumeTouch = true;
	protected boolean mReverse = true;
	protected int mBackColor = 0xffaaaaaa;
	protected int mAnimDuration = 500;
	protected boolean mHasBitmaps = false;

	protected float[] mPoints = new float[2];
	
	public boolean mEnabled = true;
	
	protected float mDownX = 0;
	protected float mDownY = 0;
	public boolean mLocked = false;
	public boolean mIgnoreTouch = false;
	
	public final void setBitmaps(Bitmap first, Bitmap second) {
		mFirstBitmap = first;
		mSecondBitmap = second;
		
		mHasBitmaps = true;

		if (mReaderView != null)
			mPoints = mReaderView.getScaledPosition();
	}
	
	public final void setBackgroundBitmap(Bitmap bitmap) {
		mBackgroundBitmap = bitmap;
	}
	
	public BasePageView(Context context) {
		super(context);
		
		mGestureHelper = new GestureDetectorCompat(context, this);
	}
	
	public final void setBackColor(int color) {
		mBackColor = color;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		mLongPressed = true;
	}
	
	public final boolean isLongPressed() {
		return mLongPressed;
	}

	protected PageHost mReaderView;
	
	public final void setReaderView(PageHost view) {
		mReaderView = view;
	}

	public void onReset() {
		
	}
	
	public abstract int checkDirection(float startx, float starty);

	public abstract void flipNext();

	public abstract void flipPrev();

	public abstract boolean isAnimating();

	public abstract boolean isInUpperHalf();

	public abstract void resetDrag();

	public abstract void abortAnimation();

	public abstract void setDragStart(float f, float g);

	public abstract boolean onTouchPage(MotionEvent event);
	
	public final float getDownY() {
		return mDownY;
	}
	
	public final void setDownPoint(float x, float y) {
		mDownX = x;
		mDownY = y;
	}
}
