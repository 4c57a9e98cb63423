package unnamed;

import android.view.View;

/** A screen's bound layout: the root view that the screen shows. */
public interface LayoutBinding {

    View getRoot();
}
