/*
 * Returns the bundle for the Integer id at index 1 of args from the Ad at index 0; other element
 * types fail the casts.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class AdBundleFunction implements AdViewControllerProvider {

	@Override
	public final Object fetchBundle(ArrayList args, AdViewContext ctx) {
		Ad ad = (Ad) args.get(0);
		Integer id = (Integer) args.get(1);
		return ad.getBundle(id);
	}
}
