/*
 * Returns the rewards of the first Ad in the list and ignores the context argument. An empty list
 * makes get(0) throw.
 */
package unnamed;

import com.inmobi.media.ads.network.common.model.Ad;

import java.util.ArrayList;

public final class RewardsExtractor implements AdViewControllerProvider {
	@Override
	public final Object extractRewards(ArrayList list, AdViewContext context) {
		return ((Ad)list.get(0)).getRewards();
	}
}
