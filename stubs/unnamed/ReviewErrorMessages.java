/*
 * Stand-in for the Play Core in-app review library (com.google.android.play:review), whose
 * internals the main screen inlines. Its review service lives in the Play Store app, which no
 * machine here has, so no service is ever bound and every request fails with error -1.
 */
package unnamed;

import java.util.HashMap;

public final class ReviewErrorMessages {

    public static final HashMap<Integer, String> MESSAGES = new HashMap<>();
    public static final HashMap<Integer, String> ANCHORS = new HashMap<>();

    static {
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        ANCHORS.put(-1, "PLAY_STORE_NOT_FOUND");
        MESSAGES.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        ANCHORS.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrorMessages() {
    }
}
