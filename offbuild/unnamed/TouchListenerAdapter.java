/*
 * Routes a touch by kind: kind 0 posts a TouchEventTask through MainThreadPoster and returns
 * false, and any other kind hands the event to target as a ReusableTouchHandler and returns true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerAdapter implements TouchListener {
    public final int kind;
    public final Object target;

    public TouchListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(ViewHolder viewHolder, View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                MainThreadPoster.post(new TouchEventTask(this, viewHolder, view, motionEvent, 1, false));
                return false;
            default:
                // For any nonzero kind, target must be a ReusableTouchHandler, or the cast throws.
                ReusableTouchHandler.handle((ReusableTouchHandler) this.target, motionEvent);
                return true;
        }
    }
}
