/*
 * Static helper that forwards a hotspot position to View.drawableHotspotChanged.
 */
package unnamed;

import android.view.View;

public abstract class ViewHotspotHelper {

    public static void setHotspot(final View view, final float x, final float y) {
        view.drawableHotspotChanged(x, y);
    }

}
