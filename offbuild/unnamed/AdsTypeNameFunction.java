/*
 * Returns the ad type name taken from the first element of the values list, which must be an
 * AdRequestParameters.
 */
package unnamed;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

public final class AdsTypeNameFunction implements AdViewControllerProvider {

    @Override
    public Object convert(ArrayList values, AdViewContext context) {
        AdRequestParameters params = (AdRequestParameters) values.get(0);
        return params.getAdsType().getName();
    }
}
