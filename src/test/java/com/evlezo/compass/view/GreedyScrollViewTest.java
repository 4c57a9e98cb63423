/*
 * Checks how the scroll view shares touch gestures with its parent. A parent subclass records the
 * last requestDisallowInterceptTouchEvent call. drag sends a touch down and one move straight to
 * onInterceptTouchEvent, and the test reads whether the parent is left free to take the gesture.
 */
package com.evlezo.compass.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GreedyScrollViewTest extends RobolectricCase {

    /** A parent that remembers whether its child last asked it to keep off the gesture. */
    private static final class Parent extends FrameLayout {
        boolean disallowed;

        Parent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            disallowed = disallow;
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private static Parent drag(float dx, float dy) {
        Context context = RuntimeEnvironment.getApplication();
        Parent parent = new Parent(context);
        GreedyScrollView scrollView = new GreedyScrollView(context);
        View content = new View(context);
        // Content 2000 px tall in a 400 px view leaves room to scroll vertically; measuring and
        // laying out with exact sizes gives the views these sizes without a window.
        scrollView.addView(content, new FrameLayout.LayoutParams(400, 2000));
        parent.addView(scrollView, new FrameLayout.LayoutParams(400, 400));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);

        long t = SystemClock.uptimeMillis();
        scrollView.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        assertTrue("a touch down claims the gesture", parent.disallowed);
        scrollView.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        return parent;
    }

    @Test
    public void releasesAHorizontalDragToItsParentAndKeepsAVerticalOne() {
        // A move of 120 px sideways ends with the parent allowed to intercept again, while 120 px
        // down keeps it barred.
        assertFalse(drag(120, 0).disallowed);
        assertTrue(drag(0, 120).disallowed);
    }
}
