/*
 * Draws two optional markers on the dial: a triangle at the target azimuth and, at the qibla
 * azimuth, a bitmap icon or the same triangle when the view has no qibla bitmap. onSizeChanged
 * must run before draw, since it builds the triangle path and the icon rectangle from the view
 * width. Each marker is drawn by rotating the canvas about the dial's centre, so both shapes are
 * laid out once at the top of the dial.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evlezo.compass2d.R;

/** Marks the target bearing and the qibla direction on the rim of the dial. */
public final class MarkerRenderer implements GearRenderer {

    public static final double KAABA_LATITUDE = 21.4225;
    public static final double KAABA_LONGITUDE = 39.8262;

    public final CompassView view;
    public final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint qiblaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Path marker = new Path();
    public final Rect iconRect = new Rect();
    public float center;
    public int size;

    public MarkerRenderer(FragmentActivity activity, CompassView view) {
        this.view = view;
        targetPaint.setColor(ContextCompat.getColor(activity, R.color.targetMarkerColor));
        qiblaPaint.setColor(ContextCompat.getColor(activity, R.color.qiblaMarkerColor));
    }

    /** The great-circle bearing (degrees from true north, 0 to 360) from the location to the Kaaba. */
    public static float qiblaBearing(Location location) {
        double lat = Math.toRadians(location.getLatitude());
        double kaabaLat = Math.toRadians(KAABA_LATITUDE);
        double dLon = Math.toRadians(KAABA_LONGITUDE - location.getLongitude());
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(kaabaLat),
                Math.cos(lat) * Math.sin(kaabaLat) - Math.sin(lat) * Math.cos(kaabaLat) * Math.cos(dLon)));
        // atan2 yields -180 to 180 degrees; adding 360 and taking the remainder maps it onto 0 to
        // 360, so -90 becomes 270 and 45 stays 45.
        return (float) ((bearing + 360.0) % 360.0);
    }

    @Override
    public boolean rotatesWithCompass() {
        return true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only the width is used: the view is taken as square, with its centre at (width/2,
        // width/2) for both the path and the rotations.
        size = width;
        center = width / 2.0f;
        float half = width * 0.035f;
        marker.reset();
        // The apex lies 2·half inward from the base at 9% of the width; at width 1000, half is 35,
        // the base runs from x 465 to 535 at y 90 and the apex is at (500, 160).
        marker.moveTo(center, width * 0.09f + 2 * half);
        marker.lineTo(center - half, width * 0.09f);
        marker.lineTo(center + half, width * 0.09f);
        marker.close();
        int icon = (int) (width * 0.04f);
        // The icon is a square of side 2·icon whose top is at 11% of the width; at width 1000,
        // icon is 40 and the square spans x 460 to 540 and y 110 to 190.
        iconRect.set((int) center - icon, (int) (width * 0.11f), (int) center + icon, (int) (width * 0.11f) + 2 * icon);
    }

    @Override
    public void draw(Canvas canvas, float rotation) {
        // A NaN target azimuth skips the target marker even while target direction is on.
        if (view.getUseTargetDirection() && !Float.isNaN(view.getTargetAzimuth())) {
            // save and restore keep this rotation from carrying over into the qibla marker or
            // anything drawn after.
            canvas.save();
            canvas.rotate(view.getTargetAzimuth(), center, center);
            canvas.drawPath(marker, targetPaint);
            canvas.restore();
        }
        if (view.getUseQiblaDirection()) {
            canvas.save();
            canvas.rotate(view.getQiblaAzimuth(), center, center);
            if (view.getQiblaBitmap() != null) {
                canvas.drawBitmap(view.getQiblaBitmap(), null, iconRect, qiblaPaint);
            } else {
                // Without a bitmap the target's triangle path is reused, drawn in the qibla
                // colour.
                canvas.drawPath(marker, qiblaPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void setColorFilter(ColorMatrixColorFilter filter) {
        // The one filter goes to both paints, so the two markers are always recoloured together.
        targetPaint.setColorFilter(filter);
        qiblaPaint.setColorFilter(filter);
    }
}
