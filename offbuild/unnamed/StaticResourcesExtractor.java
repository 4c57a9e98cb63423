/*
 * Returns the staticResources field of the VastScenarioResourceData at params index 0; the
 * AdViewContext argument is ignored.
 */
package unnamed;

import com.smaato.sdk.video.vast.model.VastScenarioResourceData;

import java.util.ArrayList;

public final class StaticResourcesExtractor implements AdViewControllerProvider {

    @Override
    public final Object invoke(ArrayList params, AdViewContext adViewContext) {
        VastScenarioResourceData vastScenarioResourceData = (VastScenarioResourceData) params.get(0);
        return vastScenarioResourceData.staticResources;
    }

}
