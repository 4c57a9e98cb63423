/*
 * Casts the first list argument to InneractiveFullscreenAdActivity and returns its getLayout();
 * adViewContext is ignored.
 */
package unnamed;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

import java.util.ArrayList;

public final class FullscreenLayoutProvider implements AdViewControllerProvider {
    @Override
    public final Object resolveLayout(ArrayList args, AdViewContext adViewContext) {
        return ((InneractiveFullscreenAdActivity) args.get(0)).getLayout();
    }
}
