package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Lays the compass out as the largest square its parent allows. */
public final class LayoutHelper {

    public Pair2 measure(View view, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            height = width;
        } else if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        int size = Math.min(width, height);
        return new Pair2(size, size);
    }

    /** New insets can change the space left to the compass, so it is laid out again. */
    public void applyWindowInsets(View view, WindowInsets insets) {
        view.requestLayout();
    }
}
