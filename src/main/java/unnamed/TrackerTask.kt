package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * SolarLunarTracker's refresh: recomputes now and then every `refreshMillis` milliseconds, so the
 * positions move on and a new day brings its times and paths, until the tracker cancels it.
 */
class TrackerTask(private val tracker: SolarLunarTracker, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            tracker.computeIfReady()
            delay(tracker.refreshMillis)
        }
    }
}
