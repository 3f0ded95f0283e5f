/*
 * A Gallery that shifts every child sideways by one shared offset and moves a single item per
 * fling. onSizeChanged records the gallery width and sets pendingInit. The next static
 * transformation then reads the first child's width and left padding and computes scrollOffset.
 * onTouchEvent shifts touch points by the same amount. The touch methods ask the viewPager field,
 * when set, not to intercept gestures.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GameDetailGallery extends Gallery {
	private Camera camera;
	private int paddingLeft;
	private static int childWidth;
	private static int childPaddingLeft;
	private boolean pendingInit;
	private int galleryWidth;
	private int scrollOffset;
	private ViewPager viewPager;

	public GameDetailGallery(Context env, AttributeSet attrs, int defStyle) {
		super(env, attrs, defStyle);
		camera = new Camera();
		loadPaddingLeft(env, attrs);
		// Without this flag the Gallery never calls getChildStaticTransformation, so no child
		// would be shifted.
		setStaticTransformationsEnabled(true);
	}

	public GameDetailGallery(Context env, AttributeSet attrs) {
		super(env, attrs);
		setAnimationDuration(500);
		camera = new Camera();
		loadPaddingLeft(env, attrs);
		setStaticTransformationsEnabled(true);
	}

	private void loadPaddingLeft(Context env, AttributeSet atbs) {
		// Reads the view's own android:paddingLeft in pixels, falling back to 0 when it is absent.
		TypedArray a = env.obtainStyledAttributes(atbs, new int[] { android.R.attr.paddingLeft });
		paddingLeft = a.getDimensionPixelSize(0, 0);
		a.recycle();
	}

	@Override
	public boolean onFling(android.view.MotionEvent me1, android.view.MotionEvent me2, float velocityX, float velocityY) {
		// Move by a single item per fling instead of scrolling freely
		onKeyDown(me2.getX() > me1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		Matrix matrix = t.getMatrix();
		// The first child's size is sampled once per size change, so that child must already be
		// laid out.
		if (pendingInit) {
			childWidth = getChildAt(0).getWidth();
			childPaddingLeft = getChildAt(0).getPaddingLeft();
			pendingInit = false;
		}
		// Example: child width 200, child padding 10, padding 20, gallery width 600 give 100 + 10
		// + 20 - 300 = -170.
		scrollOffset = childWidth / 2 + childPaddingLeft + paddingLeft - galleryWidth / 2;
		camera.translate(scrollOffset, 0.0F, 0.0F);
		camera.getMatrix(matrix);
		camera.restore();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Subtracting the offset moves touches into the same shifted space the children are drawn
		// in.
		paramMotionEvent.offsetLocation(-this.scrollOffset, 0.0F);
		if (this.viewPager != null)
			this.viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(paramMotionEvent);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new size is only taken after the previous measurement has finished.
		if (!pendingInit) {
			galleryWidth = w;
			getLayoutParams().width = galleryWidth;
			pendingInit = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Action 1 is ACTION_UP; the distance is pushed 15 pixels further in its own direction, so
		// 4 becomes 19 and -4 becomes -19.
		if (paramMotionEvent2.getAction() == 1) {
			if (paramFloat1 > 0.0F)
				paramFloat1 += 15.0F;
			else
				paramFloat1 -= 15.0F;
		}
		return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		if (this.viewPager != null)
			this.viewPager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if (this.viewPager != null)
			this.viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(paramMotionEvent);
	}
}
