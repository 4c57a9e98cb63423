/*
 * Returns the click-through URL from the ad content of the InneractiveAdSpot at index 0 of the
 * list; the context argument is not used.
 */
package unnamed;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.ArrayList;

public final class InneractiveClickUrlExtractor implements AdViewControllerProvider {
    @Override
    public final Object extract(ArrayList arrayList, AdViewContext adViewContext) {
        return ((InneractiveAdSpot) arrayList.get(0)).getAdContent().getClickThroughUrl();
    }
}
