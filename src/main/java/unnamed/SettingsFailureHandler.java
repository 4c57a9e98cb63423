package unnamed;

import android.content.IntentSender;

import com.evlezo.common.LocationEnablingActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The location settings are not satisfied: the user is taken to resolve them (request code 34),
 * or, where that can't be done, asked by the location-not-enabled dialog.
 */
public final class SettingsFailureHandler implements OnFailureListener {

    public final LocationEnablingActivity activity;

    public SettingsFailureHandler(LocationEnablingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.log(activity, "location settings not satisfied: " + exception.getMessage());
        if (exception instanceof ResolvableApiException) {
            // Until its result (onActivityResult), the activity's return asks nothing again.
            activity.getLocationViewModel().requestingPermissionForbiddingForegroundCalls = true;
            ((ResolvableApiException) exception).startResolutionForResult(activity, activity.locationSettingsRequestCode);
        } else if (!activity.getSupportFragmentManager().isStateSaved()) {
            new LocationNotEnabledFragment().show(activity.getSupportFragmentManager(), "LocationNotEnabledFragment");
        }
    }
}
