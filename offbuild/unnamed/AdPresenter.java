package unnamed;

import android.content.Context;

/**
 * Shows an ad using the given Context.
 */
public interface AdPresenter {
    void showAd(Context context);
}
