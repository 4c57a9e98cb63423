/*
 * Stand-in for the Play Core in-app review library (com.google.android.play:review), whose
 * internals the main screen inlines. Its review service lives in the Play Store app, which no
 * machine here has, so no service is ever bound and every request fails with error -1.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ReviewTaskRunnable implements Runnable {

    public final ReviewTaskSource source;

    public ReviewTaskRunnable(ReviewService service, ReviewTaskSource source, ReviewTaskSource completion,
            ReviewRequest request) {
        this.source = source;
    }

    /** Without the Play Store nothing answers the request, so it fails. */
    @Override
    public void run() {
        source.task.setException(new ReviewException(new Status(-1, "Review service unavailable", null, null)));
    }
}
