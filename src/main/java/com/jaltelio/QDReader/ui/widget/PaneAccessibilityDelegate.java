/*
 * Accessibility delegate for QDSlidingPaneLayout that reports the pane's class name and exposes
 * only the children the pane does not ignore. Node info is built by letting the superclass fill a
 * scratch copy, copying selected fields back, and then adding the visible children itself. Events
 * raised by ignored children are dropped before they are sent.
 */
package com.jaltelio.QDReader.ui.widget;

import android.graphics.Rect;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

final class PaneAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * Both filters in this class go through the pane's own isIgnoredView.
     */
    private boolean isIgnoredView(View view) {
        return pane.isIgnoredView(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityevent) {
        super.onInitializeAccessibilityEvent(view, accessibilityevent);
        accessibilityevent.setClassName(QDSlidingPaneLayout.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilitynodeinfocompat) {
        // fill a scratch node through super, then copy its state over without its children
        AccessibilityNodeInfoCompat accessibilitynodeinfocompat1 = AccessibilityNodeInfoCompat.obtain(accessibilitynodeinfocompat);
        super.onInitializeAccessibilityNodeInfo(view, accessibilitynodeinfocompat1);
        // One Rect serves both bounds. Each getter overwrites it before the matching setter reads
        // it, so each get and set pair must stay in that order.
        Rect rect = visibleRect;
        accessibilitynodeinfocompat1.getBoundsInParent(rect);
        accessibilitynodeinfocompat.setBoundsInParent(rect);
        accessibilitynodeinfocompat1.getBoundsInScreen(rect);
        accessibilitynodeinfocompat.setBoundsInScreen(rect);
        accessibilitynodeinfocompat.setVisibleToUser(accessibilitynodeinfocompat1.isVisibleToUser());
        accessibilitynodeinfocompat.setPackageName(accessibilitynodeinfocompat1.getPackageName());
        accessibilitynodeinfocompat.setClassName(accessibilitynodeinfocompat1.getClassName());
        accessibilitynodeinfocompat.setContentDescription(accessibilitynodeinfocompat1.getContentDescription());
        accessibilitynodeinfocompat.setEnabled(accessibilitynodeinfocompat1.isEnabled());
        accessibilitynodeinfocompat.setClickable(accessibilitynodeinfocompat1.isClickable());
        accessibilitynodeinfocompat.setFocusable(accessibilitynodeinfocompat1.isFocusable());
        accessibilitynodeinfocompat.setFocused(accessibilitynodeinfocompat1.isFocused());
        accessibilitynodeinfocompat.setAccessibilityFocused(accessibilitynodeinfocompat1.isAccessibilityFocused());
        accessibilitynodeinfocompat.setSelected(accessibilitynodeinfocompat1.isSelected());
        accessibilitynodeinfocompat.setLongClickable(accessibilitynodeinfocompat1.isLongClickable());
        accessibilitynodeinfocompat.addAction(accessibilitynodeinfocompat1.getActions());
        accessibilitynodeinfocompat.setMovementGranularities(accessibilitynodeinfocompat1.getMovementGranularities());
        // The scratch node is recycled only after its last read, because it returns to the pool
        // here.
        accessibilitynodeinfocompat1.recycle();
        // This is set again after the copy, so the node names the pane's class whatever the
        // superclass reported.
        accessibilitynodeinfocompat.setClassName(QDSlidingPaneLayout.class.getName());
        accessibilitynodeinfocompat.setSource(view);
        // A parent is set only when the accessibility parent is itself a View.
        ViewParent viewparent = ViewCompat.getParentForAccessibility(view);
        if (viewparent instanceof View) {
            accessibilitynodeinfocompat.setParent((View) viewparent);
        }
        int j = pane.getChildCount();
        for (int i = 0; i < j; i++) {
            // The parameter view is reused as the loop variable. Each child with visibility 0
            // (visible) that is not ignored is marked important for accessibility and added, so
            // hidden and ignored children are left out of the node tree.
            view = pane.getChildAt(i);
            if (!isIgnoredView(view) && view.getVisibility() == 0) {
                ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                accessibilitynodeinfocompat.addChild(view);
            }
        }
    }

    /**
     * Returning false suppresses events raised by ignored children; other events get the default
     * handling.
     */
    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent) {
        if (!isIgnoredView(view)) {
            return super.onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
        } else {
            return false;
        }
    }

    final QDSlidingPaneLayout pane;
    /**
     * Scratch Rect reused across calls instead of being allocated for each node.
     */
    private final Rect visibleRect = new Rect();

    PaneAccessibilityDelegate(QDSlidingPaneLayout qdslidingpanelayout) {
        super();
        pane = qdslidingpanelayout;
    }
}
