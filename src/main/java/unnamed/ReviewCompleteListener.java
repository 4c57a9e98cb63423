/*
 * Logs how a finished in-app review task ended. Success is logged as info. Failure is logged as a
 * warning carrying the task exception's message. onComplete reads only activity, which is used as
 * the log context.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The in-app review request's end (kind 16: after settings): a failure is only logged. */
public final class ReviewCompleteListener implements OnCompleteListener<Object> {

    public final int kind;
    public final Activity activity;
    public final ReviewHelper reviewHelper;

    public ReviewCompleteListener(int kind, Activity activity, ReviewHelper reviewHelper) {
        this.kind = kind;
        this.activity = activity;
        this.reviewHelper = reviewHelper;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            Logger.info(activity, "in-app review requested");
        } else {
            // If the exception's message is null, string concatenation writes the text "null" into
            // the warning.
            Logger.warn(activity, "in-app review failed: " + task.getException().getMessage());
        }
    }
}
