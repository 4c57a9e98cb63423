package unnamed

import android.graphics.Color
import com.evlezo.mobile.MainMobileActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Entering picture-in-picture: once the window has shrunk, the compass container turns
 * see-through too, so only the dial shows. onPipExited cancels it and restores the colours.
 */
class PipBackgroundTask(private val activity: MainMobileActivity, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        activity.compassFragmentContainer.setBackgroundColor(Color.TRANSPARENT)
    }
}
