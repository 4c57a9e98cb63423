/*
 * Links a screen's lifecycle to a native ad impression timer. Resume and pause switch the timer's
 * tracking flag and check the ad view's visibility again, and destroy stops tracking.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** An ad counts as seen only while its screen is in the foreground; tracking ends with the screen. */
public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {

    public final NativeAdImpressionTimer timer;

    public ActivityLifecycleObserver(NativeAdImpressionTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The flag is set before the visibility check. With no ad view yet, only the flag changes.
        timer.trackingEnabled = true;
        if (timer.adView != null) {
            timer.updateVisibility(timer.adView);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        timer.trackingEnabled = false;
        if (timer.adView != null) {
            timer.updateVisibility(timer.adView);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        timer.stopTracking("activity_destroyed");
    }
}
