/*
 * Sets up a CompassView for a face with no rose image. It applies the base face settings first,
 * then clears the rose bitmap, decodes the four gear images from resources and switches gear
 * drawing on.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.evlezo.compass2d.R;

/** A face drawn from lines and letters, with gears turning behind the dial. */
public final class DynamicCompassFace extends CompassFace {

    public DynamicCompassFace(String name, int fontColor, boolean backgroundDark) {
        super(name, fontColor, backgroundDark);
    }

    @Override
    public void apply(CompassView view, Context context) {
        // The base settings come first, so the calls below take precedence for the properties they
        // set.
        super.apply(view, context);
        Resources resources = context.getResources();
        // Null leaves the view with no rose image, so one set by an earlier face does not keep
        // showing.
        view.setCompassRoseBitmap(null);
        view.setGearBackBitmap(BitmapFactory.decodeResource(resources, R.drawable.gear_back));
        view.setGearLargeBitmap(BitmapFactory.decodeResource(resources, R.drawable.gear_large));
        view.setGearSmallOuterBitmap(BitmapFactory.decodeResource(resources, R.drawable.gear_small_outer));
        view.setGearSmallInnerBitmap(BitmapFactory.decodeResource(resources, R.drawable.gear_small_inner));
        // Gears are switched on only after all four gear bitmaps have been handed to the view.
        view.setUseGears(true);
    }
}
