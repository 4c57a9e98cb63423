package unnamed;

import android.view.ViewTreeObserver;

/** A scroll may move the ad view in or out of sight (kind 0). */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    public final NativeAdImpressionTimer timer;
    public final int kind;

    public ScrollChangeListener(NativeAdImpressionTimer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void onScrollChanged() {
        if (timer.adView != null) {
            timer.updateVisibility(timer.adView);
        }
    }
}
