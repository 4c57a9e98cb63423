/*
 * Returns the controller of the AppLovinAdView expected as the list's first element; the context
 * argument goes unused.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;

import java.util.ArrayList;

public final class AppLovinControllerProvider implements AdViewControllerProvider {
    @Override
    public final Object extractAdViewController(ArrayList list, AdViewContext adViewContext) {
        return ((AppLovinAdView) list.get(0)).getAdViewController();
    }
}
