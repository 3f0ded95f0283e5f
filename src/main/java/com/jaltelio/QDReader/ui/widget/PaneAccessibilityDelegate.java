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

    private boolean isIgnoredView(View view) {
        return pane.isIgnoredView(view);
    }

    @Override
    public final void $$000000(View view, AccessibilityEvent accessibilityevent) {
        super.$$000000(view, accessibilityevent);
        accessibilityevent.setClassName(QDSlidingPaneLayout.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilitynodeinfocompat) {
        // fill a scratch node through super, then copy its state over without its children
        AccessibilityNodeInfoCompat accessibilitynodeinfocompat1 = AccessibilityNodeInfoCompat.obtain(accessibilitynodeinfocompat);
        super.onInitializeAccessibilityNodeInfo(view, accessibilitynodeinfocompat1);
        Rect rect = visibleRect;
        accessibilitynodeinfocompat1.$OOOOOOOOOOOOOOOO(rect);
        accessibilitynodeinfocompat.$OOOOOOOOOOOOO(rect);
        accessibilitynodeinfocompat1.$$OOOOOOOOOOOO(rect);
        accessibilitynodeinfocompat.$$000000(rect);
        accessibilitynodeinfocompat.$$OOOOOOOOOOOO(accessibilitynodeinfocompat1.$OOOOOOOOOOOOOOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOOOOO(accessibilitynodeinfocompat1.$$OOOOOOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOO(accessibilitynodeinfocompat1.$$OOOOOOOOOOOOOOOOOOOOO());
        accessibilitynodeinfocompat.$$OOOOOOOOOOOO(accessibilitynodeinfocompat1.$OOOOOOOOOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOO(accessibilitynodeinfocompat1.$OOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOOOOOOOO(accessibilitynodeinfocompat1.$00000000000000());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOOOOO(accessibilitynodeinfocompat1.$$000000());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOO(accessibilitynodeinfocompat1.$000000000000000000000());
        accessibilitynodeinfocompat.$$000000(accessibilitynodeinfocompat1.$$000000000000000());
        accessibilitynodeinfocompat.$000000000000000000000(accessibilitynodeinfocompat1.$OOOOOOOOOOO());
        accessibilitynodeinfocompat.$$000000000000000(accessibilitynodeinfocompat1.$OOOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOOOOO(accessibilitynodeinfocompat1.$OOOOOOOOOOOOO());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOO(accessibilitynodeinfocompat1.$$OOOOOOOOOOOO());
        accessibilitynodeinfocompat1.$OOO();
        accessibilitynodeinfocompat.$OOOOOOOOOOOOO(QDSlidingPaneLayout.class.getName());
        accessibilitynodeinfocompat.$OOOOOOOOOOOOOOOO(view);
        ViewParent viewparent = ViewCompat.getParentForAccessibility(view);
        if (viewparent instanceof View) {
            accessibilitynodeinfocompat.$$OOOOOOOOOOOO((View) viewparent);
        }
        int j = pane.getChildCount();
        for (int i = 0; i < j; i++) {
            view = pane.getChildAt(i);
            if (!isIgnoredView(view) && view.getVisibility() == 0) {
                ViewCompat.$$000000(view);
                accessibilitynodeinfocompat.$OOOOOOOOOOOOO(view);
            }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent) {
        if (!isIgnoredView(view)) {
            return super.onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
        } else {
            return false;
        }
    }

    final QDSlidingPaneLayout pane;
    private final Rect visibleRect = new Rect();

    PaneAccessibilityDelegate(QDSlidingPaneLayout qdslidingpanelayout) {
        super();
        pane = qdslidingpanelayout;
    }
}
