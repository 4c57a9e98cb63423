/*
 * Stand-in for the Wear support library (com.google.android.support:wearable), which no registry
 * here serves. Of the Wear list only its item callback is called (by
 * com.evlezo.compass.view.WearableInfoListItemLayoutView), so only that is here.
 */
package android.support.wearable.view;

public final class WearableListView {

    private WearableListView() {
    }

    /** An item view that the list tells whether it is the centred item. */
    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
