package unnamed;

import android.content.Context;

/**
 * The target bearing marked on the compass: type -1 for none, 0 for a bearing the user set
 * (pref_target_type2, with the bearing in pref_target_azimuth).
 */
public final class TargetSelector {

    public final Context context;
    public final CompassView view;
    public int targetType;
    public float targetAzimuth;

    public TargetSelector(Context context, CompassView view) {
        this.context = context;
        this.view = view;
        this.targetAzimuth = PrefsHelper.getPrefs(context).getFloat("pref_target_azimuth", 0.0f);
        setTargetType(RotationUtils.getTargetType(context));
    }

    public void setTargetType(int type) {
        targetType = type;
        view.setUseTargetDirection(type >= 0);
        view.setTargetAzimuth(type >= 0 ? targetAzimuth : Float.NaN);
    }

    /** Marks a bearing in degrees and stores it. */
    public void setTarget(float azimuth) {
        targetAzimuth = azimuth;
        setTargetType(0);
        PrefsHelper.getPrefs(context).edit().putString("pref_target_type2", "0")
                .putFloat("pref_target_azimuth", azimuth).apply();
    }
}
