/*
 * Calls the native ad manager's destroy when the observed lifecycle reaches destroy; no other
 * lifecycle event does anything here.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** The native ad goes with its screen. */
public final class AdLifecycleObserver implements DefaultLifecycleObserver {

    public final NativeAdManager manager;

    public AdLifecycleObserver(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        manager.destroy();
    }
}
