/*
 * Returns the package name of the CampaignEx at index 0 of the list; the context argument is
 * unused, and an empty list throws.
 */
package unnamed;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignPackageExtractor implements AdViewControllerProvider {
    @Override
    public final Object extract(ArrayList arrayList, AdViewContext adViewContext) {
        return ((CampaignEx) arrayList.get(0)).getPackageName();
    }
}
