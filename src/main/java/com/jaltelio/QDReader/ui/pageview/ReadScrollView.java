/*
 * Draws a vertically scrolling reader page in which two page bitmaps are placed by the distance
 * between a drag anchor (downY) and a current position (lastY). Touch events reach the gesture
 * callbacks through onTouchPage. onScroll moves lastY with the finger, while onFling, flipNext and
 * flipPrev start a Scroller whose value computeScroll copies into lastY on each frame. onDraw
 * turns that distance into page positions, stores them in topOffset and bottomOffset, and once
 * touch and animation end passes them to the reader view's getOffset for animTarget, which becomes
 * baseOffset when new bitmaps arrive.
 */
package com.jaltelio.QDReader.ui.pageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Scroller;

import android.support.v4.view.GestureDetectorCompat;

import com.jaltelio.QDReader.ui.pageturn.BasePageView;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

public final class ReadScrollView extends BasePageView {
   private int pageMode;
   private Bitmap backgroundBitmap;
   private Context context;
   float downY = 0.0F;
   float lastY = 0.0F;
   /**
    * Upper bound for fling distances in clampScroll; it stays 0 until bindReader copies pageSize
    * into it, and until then every clamped distance is 0.
    */
   private int maxScroll;
   /**
    * Vertical shift added to both page positions, and the height of the top background strip drawn
    * again over the pages; getOffset receives the offsets with this shift taken back out.
    */
   float shadowHeight = 20.0F;
   float topOffset;
   float bottomOffset;
   /**
    * Committed scroll offset subtracted from both page positions; it is loaded from animTarget
    * only on the first draw after mHasBitmaps is set.
    */
   float baseOffset;
   float animTarget;
   boolean animating = false;
   private boolean dragging = false;
   private boolean snapPending = false;
   Scroller scroller = new Scroller(this.getContext());
   private float flingVelocity;
   /**
    * These copies are taken from the base fields when the object is built; setSize keeps pageSize
    * and pageWidth current afterwards.
    */
   int pageSize = mHeight;
   int pageWidth = mWidth;
   int scrollDuration = mAnimDuration;
   GestureDetectorCompat gestureDetector = mGestureHelper;
   boolean upward, touching, tapped, flinging, forward, reverse, needsRedraw;
   boolean followFinger = true;

   @Override
   public final void setSize(int w, int h) {
      super.setSize(w, h);
      pageSize = h;
      pageWidth = w;
   }

   public ReadScrollView(Context context) {
      super(context);
      this.context = context;
      this.scrollDuration = 2000;
   }

   public final void bindReader() {
      // The cast assumes the view lives in a TextReadActivity; call this after setSize so that
      // maxScroll gets the real page height.
      this.pageMode = ((TextReadActivity)this.context).readerView.pageSwitchMode;
      this.maxScroll = this.pageSize;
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
      // Because isInUpperHalf is false whenever lastY is at least downY, this test holds only when
      // lastY is greater than downY, meaning the finger or scroller has moved down and the
      // incoming page slides in from above. For example, with pageSize 1000, downY 200 and lastY
      // 500, topY is -700.
      if(!(this.lastY < this.downY) && (this.isInUpperHalf() || this.lastY != this.downY)) {
         topY = this.lastY - this.downY - (float)this.pageSize;
         if(topY >= -1.0F) {
            this.animating = false;
         }
      } else {
         // Upward movement brings the incoming page up from below: with pageSize 1000, downY 500
         // and lastY 300, topY is 800. It reaches 1 at the end of flipNext, where the check below
         // stops the animation.
         topY = 0.0F - this.downY + this.lastY + (float)this.pageSize;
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
         // Both branches give lastY minus downY; only the stop test differs, ending the animation
         // once the current page has moved almost a full maxScroll either way.
         if(bottomY >= (float)(this.maxScroll - 1)) {
            this.animating = false;
         }
      } else {
         bottomY = 0.0F - this.downY + this.lastY;
         if(bottomY <= (float)(1 - this.maxScroll)) {
            this.animating = false;
         }
      }

      // The current page follows the drag only while upward is set; otherwise it stays in place
      // and only the incoming page moves over it.
      float bottomDrawY = this.bottomOffset = (!this.upward ? 0.0F : bottomY) - this.baseOffset + this.shadowHeight;
      canvas.save();
      if(bottomBitmap != null && !bottomBitmap.isRecycled()) {
         canvas.drawBitmap(bottomBitmap, 0.0F, bottomDrawY, null);
      }

      canvas.restore();
      canvas.save();
      if(this.mBackgroundBitmap != null && !this.mBackgroundBitmap.isRecycled()
            && ((TextReadActivity)this.context).readerView.touchState == 0) {
         // mBackgroundBitmap is drawn flush with the bottom of the display, and only while the
         // reader view's touchState is 0.
         int height = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
         canvas.drawBitmap(this.mBackgroundBitmap, 0.0F, (float)(height - this.mBackgroundBitmap.getHeight()), null);
         // Redraw the top strip of the background over the pages
         if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(this.backgroundBitmap, new Rect(0, 0, this.pageWidth, (int)this.shadowHeight), new Rect(0, 0, this.pageWidth, (int)this.shadowHeight), null);
         }
      }

      canvas.restore();
      // This runs once after a drag or fling finishes, after computeScroll has set snapPending:
      // the drawn positions are committed through getOffset and the offsets are cleared.
      if(!this.touching && !this.animating && !this.dragging && this.snapPending) {
         this.snapPending = false;
         if(this.followFinger) {
            this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
         }

         this.bottomOffset = 0.0F;
         this.topOffset = 0.0F;
      }

   }

   @Override
   public final void abortAnimation() {
      // Stops the scroller so computeScroll no longer moves lastY; the flags that computeScroll
      // sets are left unchanged.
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
      // True when the current position is above the anchor, that is, the movement so far has been
      // upward.
      return this.downY > this.lastY;
   }

   @Override
   public final void computeScroll() {
      super.computeScroll();
      // On each frame while the scroller runs, its current y becomes lastY, so onDraw moves the
      // pages along the animation.
      if(this.scroller.computeScrollOffset()) {
         float currY = (float)this.scroller.getCurrY();
         this.animating = true;
         this.lastY = currY;
         this.invalidate();
      } else if(!this.touching && this.dragging) {
         this.dragging = false;
         this.animating = false;
         this.snapPending = true;
      }
   }

   @Override
   public final boolean onTouchPage(MotionEvent event) {
      // The detector runs first, so onDown, onScroll, onFling and onSingleTapUp for this event
      // happen before the handling below. onDown therefore still sees the previous downY and
      // lastY.
      this.gestureDetector.onTouchEvent(event);
      if(event.getAction() == 0) {
         this.lastY = 0.0F;
         this.downY = 0.0F;
      }

      // Action 1 is ACTION_UP and 3 is ACTION_CANCEL.
      if(event.getAction() == 1 || event.getAction() == 3) {
         this.touching = false;
         // A plain drag release commits the position at once. After a fling, dragging stays set,
         // so computeScroll commits only when the scroller stops.
         if(!this.tapped && !this.flinging) {
            this.snapPending = false;
            this.dragging = false;
            if(this.followFinger) {
               this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
            }

            this.bottomOffset = 0.0F;
            this.topOffset = 0.0F;
            this.animating = false;
         } else {
            this.flinging = false;
         }

         if(this.tapped) {
            this.dragging = false;
            this.animating = false;
            this.snapPending = false;
            if(this.followFinger) {
               this.animTarget = this.mReaderView.getOffset(this.bottomOffset - this.shadowHeight, this.topOffset - this.shadowHeight);
            }

            this.bottomOffset = 0.0F;
            this.topOffset = 0.0F;
         }

         // onFling has already used flingVelocity during the detector call above, so clearing it
         // here does not change the fling's distance.
         this.flingVelocity = 0.0F;
         this.tapped = false;
         this.flinging = false;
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
         // Scrolls from lastY toward downY plus pageSize; with pageSize 1000, downY 500 and lastY
         // 300, distance is 1200 and lastY ends at 1500.
         int distance = this.pageSize - (int)this.lastY + (int)this.downY;
         this.scroller.startScroll(0, (int)this.lastY, 0, distance, 500);
      } else {
         // Scrolls lastY to one pixel less than a page above the anchor. After flipNext sets both
         // positions to 1000, distance is -999 and lastY runs from 1000 to 1, so topY in onDraw
         // ends at exactly 1 and meets its stop test.
         int distance = 0 - (int)this.lastY + (int)this.downY - this.pageSize + 1;
         this.scroller.startScroll(0, (int)this.lastY, 0, distance, 500);
      }
   }

   @Override
   public final boolean isAnimating() {
      return this.animating;
   }

   @Override
   public final void flipNext() {
      this.downY = (float)this.pageSize;
      this.lastY = (float)this.pageSize;
      this.startSnap();
      this.postInvalidate();
   }

   @Override
   public final void flipPrev() {
      this.downY = 0.0F;
      this.lastY = 0.0F;
      // With both positions at 0, lastY runs from 0 to pageSize, so topY in onDraw moves from
      // -pageSize up to 0.
      this.scroller.startScroll(0, (int)this.lastY, 0, this.pageSize, 500);
      this.postInvalidate();
   }

   @Override
   public final void resetDrag() {
      this.downY = 0.0F;
      this.lastY = 0.0F;
   }

   /**
    * Picks the scroll distance from the drag direction (reverse) and whether to return to the
    * anchor (forward). A forward turn scrolls lastY back to downY; the other case carries the drag
    * on by about maxScroll, adjusted by baseOffset and shadowHeight. Every distance is limited by
    * clampScroll.
    */
   private void animateTurn(boolean forward) {
      this.forward = forward;
      if(this.reverse) {
         if(!forward) {
            this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(this.downY - this.lastY - (float)this.maxScroll + this.baseOffset - this.shadowHeight)), this.scrollDuration);
         } else {
            this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(-this.lastY + this.downY)), this.scrollDuration);
         }
      } else if(!forward) {
         this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)((float)this.maxScroll - this.lastY + this.downY - this.baseOffset - this.shadowHeight)), this.scrollDuration);
      } else {
         this.scroller.startScroll(0, (int)this.lastY, 0, this.clampScroll((int)(this.downY - this.lastY)), this.scrollDuration);
      }
   }

   @Override
   public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
      boolean handled = true;
      this.flinging = false;
      if(startEvent != null && endEvent != null) {
         // A fling counts only if the finger travelled more than 50 pixels vertically and the
         // vertical velocity is above 100 in magnitude.
         if(Math.abs(startEvent.getY() - endEvent.getY()) > 50.0F && Math.abs(velocityY) > 100.0F) {
            // An upward fling goes back to the anchor after a downward drag and goes on after an
            // upward drag; a downward fling does the opposite.
            if(velocityY < 0.0F) {
               this.flingVelocity = Math.abs(velocityY);
               this.flinging = true;
               if(!this.reverse) {
                  this.animateTurn(true);
               } else {
                  this.animateTurn(false);
               }
            } else if(velocityY > 0.0F) {
               this.flingVelocity = Math.abs(velocityY);
               if(this.reverse) {
                  this.flinging = true;
                  this.animateTurn(true);
               } else if(velocityY > 100.0F && Math.abs(startEvent.getY() - endEvent.getY()) > 50.0F) {
                  this.flinging = true;
                  this.animateTurn(false);
               }
            }
         }

         this.needsRedraw = false;
         this.invalidate();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      this.animating = true;
      this.touching = true;
      this.dragging = true;
      // reverse is chosen from the positions the previous gesture left behind, because onTouchPage
      // clears them only after this callback.
      if(this.isInUpperHalf()) {
         this.reverse = false;
      } else {
         this.reverse = true;
      }

      this.forward = false;
      this.postInvalidate();
      return false;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      this.tapped = true;
      return false;
   }

   @Override
   public final boolean onScroll(MotionEvent startEvent, MotionEvent event, float distanceX, float distanceY) {
      if(this.followFinger) {
         // lastY follows the finger's absolute y, and reverse is set whenever the finger is at or
         // above the anchor.
         this.lastY = event.getY();
         if(this.lastY > this.downY) {
            this.reverse = false;
         } else {
            this.reverse = true;
         }

         this.postInvalidate();
      }

      return false;
   }

   @Override
   public final int checkDirection(float x, float y) {
      // Returns 1 for a move of more than 20 pixels up from mDownY, 2 for more than 20 pixels
      // down, and 0 otherwise.
      return this.mDownY - y > 20.0F ? 1 : (y - this.mDownY > 20.0F ? 2 : 0);
   }

   public final void setBitmap(Bitmap bitmap) {
      // This bitmap is drawn behind the pages and again as the top strip over them.
      this.backgroundBitmap = bitmap;
   }

   // Limits the scroll distance depending on the fling velocity
   private int clampScroll(int distance) {
      int limit;
      // The limit grows with velocity. With maxScroll 1200 and velocity 2000, the limit is 200 +
      // 1200 * 1000 / 3000 = 600, so a distance of 900 becomes 600 and -900 becomes -600. Below
      // velocity 100 the limit is 0 and the result is always 0.
      if(this.flingVelocity < 100.0F) {
         limit = 0;
      } else if(this.flingVelocity < 1000.0F) {
         limit = this.maxScroll / 6;
      } else if(this.flingVelocity < 3000.0F) {
         limit = this.maxScroll / 6 + (int)((float)this.maxScroll * (this.flingVelocity - 1000.0F) / 3000.0F);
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
