/*
 * Stand-in for the Wear support library (com.google.android.support:wearable), which no registry
 * here serves: a success or failure mark laid over an activity for a moment. Only the members the
 * app calls; the mark is a plain placeholder shape (green for success, red for failure).
 */
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConfirmationOverlay {

    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    /** How long the mark stays, in milliseconds. */
    static final long DURATION_MS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;

        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        // the overlay takes the taps while it shows
        overlay.setClickable(true);

        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(type == FAILURE_ANIMATION ? 0xFFC62828 : 0xFF2E7D32);
        View markView = new View(activity);
        markView.setBackground(mark);
        int size = (int) (64 * density);
        overlay.addView(markView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(overlay);
            }
        }, DURATION_MS);
    }
}
