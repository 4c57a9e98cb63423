package unnamed;

import android.view.View;

/** The ad view can be seen only while attached to a window (kind 2). */
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final NativeAdImpressionTimer timer;
    public final int kind;

    public AttachStateListener(NativeAdImpressionTimer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        timer.updateVisibility(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        timer.updateVisibility(view);
    }
}
