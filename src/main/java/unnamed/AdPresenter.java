package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows an ad using the given Context.
 */
public interface AdPresenter {
    void showAd(Context context);

    /** Requests an ad of the unit; the callback hears whether one loaded. */
    void loadAd(String adUnitId, Function1<Boolean, Unit> callback);

    void destroy();
}
