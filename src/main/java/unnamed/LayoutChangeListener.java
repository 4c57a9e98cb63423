package unnamed;

import android.view.View;

/** A new size or place of the ad view changes how much of it is seen (kind 1). */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final NativeAdImpressionTimer timer;
    public final int kind;

    public LayoutChangeListener(NativeAdImpressionTimer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        timer.updateVisibility(view);
    }
}
