/*
 * Runs transform after an upstream flow ends: with null and a SafeCollector after normal
 * completion, or with the caught error through a ThrowingCollector before rethrowing it.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// runs transform once the upstream is done, with the failure if the upstream threw
class CatchFlow<T>(
    private val upstream: Flow<T>,
    private val transform: suspend FlowCollector<T>.(Throwable?) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            ThrowingCollector(e).invokeSafely(transform, e)
            // Rethrowing keeps the upstream failure visible to the caller after transform has seen
            // it.
            throw e
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.transform(null)
        } finally {
            // The release happens in finally, so it runs even when transform throws.
            safeCollector.releaseIntercepted()
        }
    }
}
