package com.jaltelio.QDReader.ui.pageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.jaltelio.QDReader.ui.pageturn.BasePageView;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

public final class ReadScrollView extends BasePageView {
   private int pageMode;
   private Bitmap backgroundBitmap;
   private Context context;
   float downY = 0.0F;
   float lastY = 0.0F;
   private int maxScroll;
   float shadowHeight = 20.0F;
   float topOffset;
   float bottomOffset;
   float baseOffset;
   float animTarget;
   boolean animating = false;
   private boolean dragging = false;
   private boolean snapPending = false;
   Scroller scroller = new Scroller(this.getContext());
   private float flingVelocity;

   public ReadScrollView(Context context) {
      super(context);
      this.context = context;
      this.mAnimDuration = 2000;
   }

   public final void bindReader() {
      this.pageMode = ((TextReadActivity)this.context).readerView.pageSwitchMode;
      this.maxScroll = this.mHeight;
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      if(this.mHasBitmaps) {
         this.baseOffset = this.animTarget;
         this.mHasBitmaps = false;
      }

      canvas.drawColor(-5592406);
      canvas.save();
      if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
         canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
      }

      canvas.restore();
      Bitmap topBitmap = this.mSecondBitmap;
      float topY;
      if(!(this.lastY < this.downY) && (this.isInUpperHalf() || this.lastY != this.downY)) {
         topY = this.lastY - this.downY - (float)this.mHeight;
         if(topY >= -1.0F) {
            this.animating = false;
         }
      } else {
         topY = 0.0F - this.downY + this.lastY + (float)this.mHeight;
         if(topY <= 1.0F) {
            this.animating = false;
         }
      }

      float topDrawY = this.topOffset = topY - this.baseOffset + this.shadowHeight;
      canvas.save();
      if(topBitmap != null && !topBitmap.isRecycled()) {
         canvas.drawBitmap(topBitmap, 0.0F, topDrawY, null);
      }

      canvas.restore();
      Bitmap bottomBitmap = this.mFirstBitmap;
      float bottomY;
      if(!(this.lastY < this.downY) && (this.isInUpperHalf() || this.lastY != this.downY)) {
         bottomY = this.lastY - this.downY;
         if(bottomY >= (float)(this.maxScroll - 1)) {
            this.animating = false;
         }
      } else {
         bottomY = 0.0F - this.downY + this.lastY;
         if(bottomY <= (float)(1 - this.maxScroll)) {
            this.animating = false;
         }
      }

      float bottomDrawY = this.bottomOffset = (!this.mAutoFlip ? 0.0F : bottomY) - this.baseOffset + this.shadowHeight;
      canvas.save();
      if(bottomBitmap != null && !bottomBitmap.isRecycled()) {
         canvas.drawBitmap(bottomBitmap, 0.0F, bottomDrawY, null);
      }

      canvas.restore();
      canvas.save();
      if(this.mBackgroundBitmap != null && !this.mBackgroundBitmap.isRecycled()
            && ((TextReadActivity)this.context).readerView.touchState == 0) {
         int height = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
         canvas.drawBitmap(this.mBackgroundBitmap, 0.0F, (float)(height - this.mBackgroundBitmap.getHeight()), null);
         // Redraw the top strip of the background over the pages
         if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(this.backgroundBitmap, new Rect(0, 0, this.mWidth, (int)this.shadowHeight), new Rect(0, 0, this.mWidth, (int)this.shadowHeight), null);
         }
      }

      canvas.restore();
      if(!this.mDragging && !this.animating && !this.dragging && this.snapPending) {
         this.snapPending = false;
         if(this.mEnabled) {
            this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
         }

         this.bottomOffset = 0.0F;
         this.topOffset = 0.0F;
      }

   }

   @Override
   public final void abortAnimation() {
      if(!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
      }

      this.animating = false;
   }

   @Override
   public final void setDragStart(float x, float y) {
      this.downY = y;
      this.lastY = y;
   }

   @Override
   public final boolean isInUpperHalf() {
      return this.downY > this.lastY;
   }

   @Override
   public final void computeScroll() {
      super.computeScroll();
      if(this.scroller.computeScrollOffset()) {
         float currY = (float)this.scroller.getCurrY();
         this.animating = true;
         this.lastY = currY;
         this.invalidate();
      } else if(!this.mDragging && this.dragging) {
         this.dragging = false;
         this.animating = false;
         this.snapPending = true;
      }
   }

   @Override
   public final boolean onTouchPage(MotionEvent event) {
      this.mGestureHelper.onTouchEvent(event);
      if(event.getAction() == 0) {
         this.lastY = 0.0F;
         this.downY = 0.0F;
      }

      if(event.getAction() == 1 || event.getAction() == 3) {
         this.mDragging = false;
         if(!this.mTapped && !this.mFlinging) {
            this.snapPending = false;
            this.dragging = false;
            if(this.mEnabled) {
               this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
            }

            this.bottomOffset = 0.0F;
            this.topOffset = 0.0F;
            this.animating = false;
         } else {
            this.mFlinging = false;
         }

         if(this.mTapped) {
            this.dragging = false;
            this.animating = false;
            this.snapPending = false;
            if(this.mEnabled) {
               this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
            }

            this.bottomOffset = 0.0F;
            this.topOffset = 0.0F;
         }

         this.flingVelocity = 0.0F;
         this.mTapped = false;
         this.mFlinging = false;
      }

      return false;
   }

   @Override
   public final void onReset() {
      this.abortAnimation();
      this.dragging = false;
      this.animating = false;
      this.snapPending = false;
      this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
      this.bottomOffset = 0.0F;
      this.topOffset = 0.0F;
   }

   private void startSnap() {
      if(this.isInUpperHalf()) {
         int distance = this.mHeight - (int)this.lastY + (int)this.downY;
         this.scroller.startScroll(0, (int)this.lastY, 0, distance, 500);
      } else {
         int distance = 0 - (int)this.lastY + (int)this.downY - this.mHeight + 1;
         this.scroller.startScroll(0, (int)this.lastY, 0, distance, 500);
      }
   }

   @Override
   public final boolean isAnimating() {
      return this.animating;
   }

   @Override
   public final void flipNext() {
      this.downY = (float)this.mHeight;
      this.lastY = (float)this.mHeight;
      this.startSnap();
      this.postInvalidate();
   }

   @Override
   public final void flipPrev() {
      this.downY = 0.0F;
      this.lastY = 0.0F;
      this.startSnap();
      this.postInvalidate();
   }

   @Override
   public final void resetDrag() {
      this.downY = 0.0F;
      this.lastY = 0.0F;
   }

   private void animateTurn(boolean forward) {
      this.mConsumeTouch = forward;
      if(this.mReverse) {
         if(!forward) {
            this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(this.downY - this.lastY - (float)this.maxScroll + this.baseOffset - this.shadowHeight)), this.mAnimDuration);
         } else {
            this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(-this.lastY + this.downY)), this.mAnimDuration);
         }
      } else if(!forward) {
         this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)((float)this.maxScroll - this.lastY + this.downY - this.baseOffset - this.shadowHeight)), this.mAnimDuration);
      } else {
         this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(this.downY - this.lastY)), this.mAnimDuration);
      }
   }

   @Override
   public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
      boolean handled = true;
      this.mFlinging = false;
      if(startEvent != null && endEvent != null) {
         if(Math.abs(startEvent.getY() - endEvent.getY()) > 50.0F && Math.abs(velocityY) > 100.0F) {
            if(velocityY < 0.0F) {
               this.flingVelocity = Math.abs(velocityY);
               this.mFlinging = true;
               if(!this.mReverse) {
                  this.animateTurn(true);
               } else {
                  this.animateTurn(false);
               }
            } else if(velocityY > 0.0F) {
               this.flingVelocity = Math.abs(velocityY);
               if(this.mReverse) {
                  this.mFlinging = true;
                  this.animateTurn(true);
               } else if(velocityY > 100.0F && Math.abs(startEvent.getY() - endEvent.getY()) > 50.0F) {
                  this.mFlinging = true;
                  this.animateTurn(false);
               }
            }
         }

         this.mFlingHandled = false;
         this.invalidate();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      this.animating = true;
      this.mDragging = true;
      this.dragging = true;
      if(this.isInUpperHalf()) {
         this.mReverse = false;
      } else {
         this.mReverse = true;
      }

      this.mConsumeTouch = false;
      this.postInvalidate();
      return false;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      this.mTapped = true;
      return false;
   }

   @Override
   public final boolean onScroll(MotionEvent startEvent, MotionEvent event, float distanceX, float distanceY) {
      if(this.mEnabled) {
         this.lastY = event.getY();
         if(this.lastY > this.downY) {
            this.mReverse = false;
         } else {
            this.mReverse = true;
         }

         this.postInvalidate();
      }

      return false;
   }

   @Override
   public final int checkDirection(float x, float y) {
      return this.mDownY - y > 20.0F ? 1 : (y - this.mDownY > 20.0F ? 2 : 0);
   }

   public final void setBitmap(Bitmap bitmap) {
      this.backgroundBitmap = bitmap;
   }

   // Limits the scroll distance depending on the fling velocity
   private int clampScroll(int distance) {
      int limit;
      if(this.flingVelocity < 100.0F) {
         limit = 0;
      } else if(this.flingVelocity < 1000.0F) {
         limit = this.maxScroll / 6;
      } else if(this.flingVelocity < 3000.0F) {
         limit = this.maxScroll / 6 + this.maxScroll * (Math.abs(distance) - 1000) / 3000;
      } else {
         limit = this.maxScroll;
      }

      if(distance > 0) {
         if(distance > limit) {
            distance = limit;
         }
      } else if(distance < -limit) {
         distance = -limit;
      }

      return distance;
   }
}
