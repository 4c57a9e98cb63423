/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks. Only start and
 * stop events change the state: a start sets it to true, and a stop asks the system for this
 * process's importance. A real change is reported only while started is true, first to a subclass
 * hook and then to the listener. The mode picks which hook, which foreground check and which
 * listener type are used.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Mode 0 uses onForegroundChanged, isForegroundOverride and BooleanListener; any other value
     * uses notifyForegroundChanged, isAppForeground and ForegroundListener.
     */
    public final int mode;
    /**
     * Cast according to mode when notifying: mode 0 expects a BooleanListener and other modes a
     * ForegroundListener, so any other type throws ClassCastException. When it is null, only the
     * subclass hook runs.
     */
    public Object listener;
    /**
     * Last known state; it starts false, so the first onActivityStarted flips it to true.
     */
    public boolean inForeground;
    /**
     * Gates every notification: while it is false, inForeground is still updated, but no hook or
     * listener is called.
     */
    public boolean started;

    public ForegroundTracker(int mode) {
        this.mode = mode;
    }

    private final void handleCreated(Activity activity, Bundle bundle) {}

    private final void handleDestroyed(Activity activity) {}

    private final void handlePaused(Activity activity) {}

    private final void handleResumed(Activity activity) {}

    private final void handleSaveInstanceState(Activity activity, Bundle bundle) {}

    private final void onActivityCreatedInternal(Activity activity, Bundle bundle) {}

    private final void onActivityDestroyedInternal(Activity activity) {}

    private final void onActivityPausedInternal(Activity activity) {}

    private final void onActivityResumedInternal(Activity activity) {}

    private final void onActivitySaveInstanceStateInternal(Activity activity, Bundle bundle) {}

    /**
     * Fills a RunningAppProcessInfo through getMyMemoryState and reports foreground at
     * IMPORTANCE_FOREGROUND, or when isForegroundFallback says so.
     */
    public boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || isForegroundFallback();
    }

    /**
     * Subclass hook for isAppForeground, used by modes other than 0; by default it adds nothing.
     */
    public boolean isForegroundFallback() {
        return false;
    }

    /**
     * Subclass hook that only mode 0's stop check consults; by default it adds nothing.
     */
    public boolean isForegroundOverride() {
        return false;
    }

    /**
     * Subclass hook for non-zero modes, called before the listener only when the state really
     * changes while started.
     */
    public void notifyForegroundChanged(boolean inForeground) {
    }

    /**
     * Mode 0 counterpart of notifyForegroundChanged, with the same timing.
     */
    public void onForegroundChanged(boolean inForeground) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // A started activity means the app is visible, so the state is set to true without asking
        // the system. Further starts while already in the foreground change nothing and notify no
        // one.
        switch (this.mode) {
            case 0:
                if (!this.inForeground) {
                    this.inForeground = true;
                    if (this.started) {
                        onForegroundChanged(true);
                        BooleanListener booleanListener = (BooleanListener) this.listener;
                        if (booleanListener != null) {
                            booleanListener.onToggle(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!this.inForeground) {
                    this.inForeground = true;
                    if (this.started) {
                        notifyForegroundChanged(true);
                        ForegroundListener foregroundListener = (ForegroundListener) this.listener;
                        if (foregroundListener != null) {
                            foregroundListener.onChanged(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0: {
                // One activity stopping does not mean the app left the foreground, so the process
                // importance is checked. For example, when moving between two activities the
                // process stays at IMPORTANCE_FOREGROUND, the state stays true and nothing fires.
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                boolean foreground = runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || isForegroundOverride();
                if (this.inForeground != foreground) {
                    this.inForeground = foreground;
                    if (this.started) {
                        onForegroundChanged(foreground);
                        BooleanListener booleanListener = (BooleanListener) this.listener;
                        if (booleanListener != null) {
                            booleanListener.onToggle(foreground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                // Same check as mode 0, except that isAppForeground uses isForegroundFallback in
                // place of isForegroundOverride.
                boolean foreground = isAppForeground();
                if (this.inForeground != foreground) {
                    this.inForeground = foreground;
                    if (this.started) {
                        notifyForegroundChanged(foreground);
                        ForegroundListener foregroundListener = (ForegroundListener) this.listener;
                        if (foregroundListener != null) {
                            foregroundListener.onChanged(foreground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
