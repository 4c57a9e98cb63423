/*
 * Stand-in for the Play Core in-app review library (com.google.android.play:review), whose
 * internals the main screen inlines. Its review service lives in the Play Store app, which no
 * machine here has, so no service is ever bound and every request fails with error -1.
 */
package unnamed;

import android.content.Context;

public final class ReviewClient {

    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");

    public final String packageName;
    /** The Play Store's review service; null where the Play Store app is missing. */
    public final ReviewService service;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}
