/*
 * Passes the AdsContext straight to ContextWrapperBase and adds no behavior of its own.
 */
package unnamed;

import ads_mobile_sdk.AdsContext;
import ads_mobile_sdk.ContextWrapperBase;

public final class AdsContextWrapper extends ContextWrapperBase {
	public AdsContextWrapper(AdsContext context) {
		super(context);
	}
}
