/*
 * Measures how long a native ad view stays at least half on screen, and reports the total when
 * tracking stops. updateVisibility opens a timing span when the view becomes visible enough, and
 * adds the span to the running total when it stops being visible. stopTracking detaches the
 * scroll, attach and layout listeners and the lifecycle observer, folds any open span into the
 * total, and resets every field. It then passes the total and its trigger to the callback.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.evlezo.mobile.MainMobileActivity;

public final class NativeAdImpressionTimer {
	public final MainMobileActivity activity;
	public final ImpressionCallback callback;
	public NativeAdView adView;
	public Long visibleStartTime;
	public long accumulatedDurationMs;
	public boolean observerRegistered;
	public boolean trackingEnabled;
	public final ActivityLifecycleObserver lifecycleObserver;
	public final ScrollChangeListener scrollChangedListener;
	public final AttachStateListener attachStateListener;
	public final LayoutChangeListener layoutChangeListener;

	public NativeAdImpressionTimer(MainMobileActivity activity, ImpressionCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.trackingEnabled = true;
		this.lifecycleObserver = new ActivityLifecycleObserver(this);
		this.attachStateListener = new AttachStateListener(this, 2);
		this.layoutChangeListener = new LayoutChangeListener(this, 1);
		this.scrollChangedListener = new ScrollChangeListener(this, 0);
	}

	public final void updateVisibility(View adView) {
		boolean eligible = trackingEnabled
				&& adView.isAttachedToWindow()
				&& adView.isShown()
				&& adView.getWidth() > 0
				&& adView.getHeight() > 0;
		boolean visible = false;
		if (eligible) {
			// The share is an integer percentage of area. For example, 100×300 visible of a
			// 100×400 view gives 75, which passes, while 100×190 gives 47, which fails.
			Rect visibleRect = new Rect();
			// At least half of the view's area must be on screen
			visible = adView.getGlobalVisibleRect(visibleRect)
					&& adView.getWidth() * adView.getHeight() > 0
					&& (100 * (visibleRect.width() * visibleRect.height())) / (adView.getWidth() * adView.getHeight()) >= 50;
		}
		if (visible) {
			// Only the first visible update starts a span; later visible updates leave the start
			// time unchanged.
			if (visibleStartTime == null) {
				visibleStartTime = SystemClock.elapsedRealtime();
			}
		} else if (visibleStartTime != null) {
			// elapsedRealtime keeps spans monotonic, so changes to the wall clock don't distort
			// the total.
			accumulatedDurationMs += SystemClock.elapsedRealtime() - visibleStartTime;
			visibleStartTime = null;
		}
	}

	public final long stopTracking(String trigger) {
		// With nothing attached or timed, this returns 0 without calling the callback.
		if (adView == null && visibleStartTime == null && accumulatedDurationMs == 0L) {
			return 0L;
		}
		if (adView != null) {
			// A ViewTreeObserver that is no longer alive throws on use, so the scroll listener is
			// removed only while it is alive.
			if (adView.getViewTreeObserver().isAlive()) {
				adView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
			}
			adView.removeOnAttachStateChangeListener(attachStateListener);
			adView.removeOnLayoutChangeListener(layoutChangeListener);
		}
		long now = SystemClock.elapsedRealtime();
		// For example, 2000 ms accumulated plus a span opened 500 ms ago gives a total of 2500.
		long activeDuration = visibleStartTime != null ? now - visibleStartTime : 0L;
		long total = accumulatedDurationMs + activeDuration;
		adView = null;
		visibleStartTime = null;
		accumulatedDurationMs = 0L;
		// The observer is removed only when it was registered, and the flag is cleared so a later
		// stop won't remove it again.
		if (observerRegistered) {
			activity.getLifecycle().removeObserver(lifecycleObserver);
			observerRegistered = false;
		}
		callback.invoke(total, trigger);
		return total;
	}
}
