package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Forwards the location result to the activity's merged data, coalescing a burst of values into
 * the latest one, delivered once the main thread is free.
 */
class LocationStateForwarder(
    private val latestValue: Ref.ObjectRef<Any?>,
    private val dataLoading: Ref.BooleanRef,
    private val combined: MediatorLiveData<Any?>,
    private val source: Result,
    private val scope: LifecycleCoroutineScope
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        latestValue.element = value
        if (dataLoading.element) return
        dataLoading.element = true
        scope.launch {
            yield()
            dataLoading.element = false
            combined.value = latestValue.element
        }
    }
}
