package unnamed;

/**
 * The calibration dialog's views: its root, the accuracy title and value, the field-strength value
 * and an extra part (the animation, or for the reading observer the auto-dismiss action).
 */
public final class CalibrationBinding {

    public Object root;
    public Object accuracyTitle;
    public Object accuracyValue;
    public Object fieldStrengthValue;
    public Object extra;
}
