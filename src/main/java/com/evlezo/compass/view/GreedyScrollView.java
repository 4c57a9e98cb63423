/*
 * A scroll view that, while enabled and holding a child, claims a touch gesture from its parents
 * as soon as the finger goes down. It releases the gesture only if the drag turns out mostly
 * horizontal once it passes the touch slop. A down event resets the state, and move events seen in
 * either intercept or touch handling go through updateInterceptState, which decides once per
 * gesture. Each result is pushed to the parent through requestDisallowInterceptTouchEvent, and up
 * or cancel seen by onTouchEvent hand control back to the parent.
 */
package com.evlezo.compass.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class GreedyScrollView extends ScrollView {

    private boolean greedyEnabled = true;
    private boolean intercepting;
    /**
     * Set once a gesture leaves the slop circle; after that the decision is frozen until the next
     * down event.
     */
    private boolean slopExceeded;

    private final int touchSlop;
    private float touchDownX, touchDownY;
    private float childTopOnDown;


    public GreedyScrollView(Context context) {
        this(context, null);
    }

    public GreedyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceType")
    public GreedyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
    }
	
    /**
     * While the finger stays within touchSlop of the down point, this keeps the current choice;
     * the first move beyond it drops interception if horizontal distance wins. For example, with a
     * slop of 8, a move of dx 10 and dy 3 gives 109 > 64, and since dx > dy, the parent takes
     * over.
     */
    private boolean updateInterceptState(MotionEvent event) {
        if (slopExceeded) return intercepting;

        float dx = Math.abs(touchDownX - event.getX());
        float dy = Math.abs(touchDownY - event.getY());

        if (dx * dx + dy * dy > touchSlop * touchSlop) {

            slopExceeded = true;

            // a horizontal drag is left to the parent
            if (dx > dy) {
                intercepting = false;

            }
        }

        return intercepting;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {

            return false;
        }

        if (greedyEnabled && getChildCount() > 0) {
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    childTopOnDown = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
                    intercepting = true;
                    slopExceeded = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (intercepting) updateInterceptState(event);

                    break;
            }

            getParent().requestDisallowInterceptTouchEvent(intercepting);
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {

            return false;
        }

        boolean handled = super.onTouchEvent(event);
        if (getChildCount() <= 0) return handled;

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                handled |= updateInterceptState(event);
                getParent().requestDisallowInterceptTouchEvent(intercepting);

                return handled;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                return handled;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);

                return handled;
        }

        return handled;
    }
}
