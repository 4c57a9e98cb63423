package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows ads in the main screen's ad space.
 */
public interface AdPresenter {

    /** Requests an ad of the unit; the callback runs once one is shown. */
    void loadAd(String adUnitId, Function0<Unit> onLoaded);

    void destroy();
}
