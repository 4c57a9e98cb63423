/*
 * Routes activity lifecycle callbacks to one behaviour chosen by kind, casting target to the type
 * that kind expects. Kind 0 logs resume and pause events through an AnalyticsTracker. Kind 3
 * drives a DelayedResumeState: pause posts a delayed task, and resume, create, start, stop, save
 * and destroy clear its handler's queue. Kinds 1, 2 and 4 post tasks on destroy, stop and start. A
 * callback that does not handle the current kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleDispatcher extends ActivityLifecycleAdapter {
	public final int kind;
	public final Object target;
	
	public ActivityLifecycleDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		switch (kind) {
			case 0: {
				AnalyticsTracker tracker = (AnalyticsTracker) target;
				tracker.logEvent(EventNames.ACTIVITY_RESUMED, AnalyticsTracker.activityInfo(tracker, activity));
				break;
			}
			case 3: {
				DelayedResumeState state = (DelayedResumeState) target;
				// A pending resume is consumed once, because the flag is cleared before the gate
				// is notified. Clearing the handler afterwards cancels the task posted by
				// onActivityPaused when the resume comes within 500 ms.
				if (state.pendingResume) {
					state.pendingResume = false;
					((ActivityGate) state.resumeGate).onResume(activity);
				}
				((Handler) state.handler).removeCallbacksAndMessages(null);
				break;
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		switch (kind) {
			case 0: {
				AnalyticsTracker tracker = (AnalyticsTracker) target;
				tracker.logEvent(EventNames.ACTIVITY_PAUSED, AnalyticsTracker.activityInfo(tracker, activity));
				break;
			}
			case 3: {
				// The task runs 500 ms after the pause unless a later callback clears the handler
				// first. For example, a resume at 300 ms cancels it.
				DelayedResumeState state = (DelayedResumeState) target;
				((Handler) state.handler).postDelayed(new DelayedResumeTask(6, state, activity), 500L);
				break;
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		if (kind == 3) {
			((Handler) ((DelayedResumeState) target).handler).removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		switch (kind) {
			case 1:
				// Kind 1 only reacts to destruction, handing the work to MainThreadPoster.execute
				// instead of running it inline.
				MainThreadPoster.execute(new ActivityDestroyTask(this, 3));
				break;
			case 3:
				((Handler) ((DelayedResumeState) target).handler).removeCallbacksAndMessages(null);
				break;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (kind == 3) {
			((Handler) ((DelayedResumeState) target).handler).removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (kind == 3) {
			((Handler) ((DelayedResumeState) target).handler).removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		switch (kind) {
			case 3:
				((Handler) ((DelayedResumeState) target).handler).removeCallbacksAndMessages(null);
				break;
		}
	}

	@Override
	public void onStop(Activity activity) {
		switch (kind) {
			case 2:
				MainThreadPoster.post(new ActivityPostTask(this, 0));
				break;
			case 4:
				DeferredTask task = (DeferredTask) target;
				// A stop task is posted only while the task was running, and running is cleared
				// either way, so a second stop in a row posts nothing.
				if (task.running) {
					MainThreadPoster.post(new DeferredStopTask(task, 0));
				}
				task.running = false;
				break;
		}
	}

	@Override
	public void onStart(Activity activity) {
		switch (kind) {
			case 2:
				MainThreadPoster.post(new ActivityPostTask(this, 1));
				break;
			case 4:
				((DeferredTask) target).start();
				break;
		}
	}
}
