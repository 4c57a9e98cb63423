package unnamed

import com.evlezo.common.LocationEnablingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 11: the location settings were resolved, so updates start and the screen follows. */
class ActivityCoroutine(
    private val activity: LocationEnablingActivity,
    completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getLocationViewModel().setState(LocationState.WAITING_LOCATION)
        activity.getLocationViewModel().getLocationResult().startLocationUpdates(true)
        activity.onLocationUnavailable()
    }
}
