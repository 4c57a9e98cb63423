package unnamed

import android.os.SystemClock
import com.evlezo.mobile.MainMobileActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Kind 0: after the start-up delay the ad space may show. Kind 1: for as long as the screen lives,
 * the menu hides once no touch has come for the long-press delay, unless a dialog is open.
 */
class StartupTask(
    private val activity: MainMobileActivity,
    completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            delay(activity._showAdsDelay)
            activity.sharedViewModel.adsVisibility.value.value = true
            return
        }
        while (scope.isActive) {
            delay(500)
            val idle = SystemClock.elapsedRealtime() - activity.lastInteractionTime
            if (activity.sharedViewModel.mainMenuVisible && activity.lastInteractionTime >= 0 &&
                idle >= activity._longPressDelay && !activity.hasDialogFragment()
            ) {
                activity.sharedViewModel.menuVisibility.value.value = false
            }
        }
    }
}
