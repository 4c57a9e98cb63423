/*
 * A compass face built from a picture. Applying it first runs the base face setup, then puts the
 * decoded rose bitmap on the view and turns its gears off.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/** A face drawn from its rose picture, under the scale's numbers. */
public final class StaticCompassFace extends CompassFace {

    public final int roseDrawable;

    public StaticCompassFace(String name, int roseDrawable, int fontColor, boolean backgroundDark) {
        super(name, fontColor, backgroundDark);
        this.roseDrawable = roseDrawable;
    }

    @Override
    public void apply(CompassView view, Context context) {
        // The base setup runs first, so these two view settings are the last ones this face makes.
        super.apply(view, context);
        view.setCompassRoseBitmap(BitmapFactory.decodeResource(context.getResources(), roseDrawable));
        view.setUseGears(false);
    }
}
