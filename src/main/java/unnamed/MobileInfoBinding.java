/*
 * Holds the details panel's scroll view and the text views it writes into, each final and set once
 * by the constructor from the argument of the same name.
 */
package unnamed;

import android.widget.ScrollView;
import android.widget.TextView;

/** The views of fragment_mobile_info4 that the details panel fills. */
public final class MobileInfoBinding {

    public final ScrollView root;
    /**
     * Five readings come as a title and value pair (declination, field strength and accuracy,
     * heading, pitch and roll, speed); coordinates and location have only a value view.
     */
    public final TextView coordValue;
    public final TextView declinationTitle;
    public final TextView declinationValue;
    public final TextView fieldStrengthAccuracyTitle;
    public final TextView fieldStrengthAccuracyValue;
    public final TextView headingTitle;
    public final TextView headingValue;
    public final TextView locationValue;
    public final TextView pitchRollTitle;
    public final TextView pitchRollValue;
    public final TextView speedTitle;
    public final TextView speedValue;

    /**
     * All twelve text views share one type, so the compiler cannot check the argument order; a
     * swapped pair compiles but fills the wrong view, so arguments must follow the field order.
     */
    public MobileInfoBinding(ScrollView root, TextView coordValue, TextView declinationTitle, TextView declinationValue,
            TextView fieldStrengthAccuracyTitle, TextView fieldStrengthAccuracyValue, TextView headingTitle,
            TextView headingValue, TextView locationValue, TextView pitchRollTitle, TextView pitchRollValue,
            TextView speedTitle, TextView speedValue) {
        this.root = root;
        this.coordValue = coordValue;
        this.declinationTitle = declinationTitle;
        this.declinationValue = declinationValue;
        this.fieldStrengthAccuracyTitle = fieldStrengthAccuracyTitle;
        this.fieldStrengthAccuracyValue = fieldStrengthAccuracyValue;
        this.headingTitle = headingTitle;
        this.headingValue = headingValue;
        this.locationValue = locationValue;
        this.pitchRollTitle = pitchRollTitle;
        this.pitchRollValue = pitchRollValue;
        this.speedTitle = speedTitle;
        this.speedValue = speedValue;
    }
}
