/*
 * Adapts an untyped downstream collector into a typed one, so every value is filtered or unwrapped
 * before it is passed on.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<in T>(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<T> {

    // mode 0 drops null values, any other mode unwraps data store states
    override suspend fun emit(value: T) = when (mode) {
        // In other modes, a value that is not a DataState fails the cast, and error or exception
        // states end collection by throwing their cause.
        0 -> if (value != null) downstream.emit(value) else Unit
        else -> when (val state = value as DataState) {
            is ErrorState -> throw state.cause
            is ExceptionState -> throw state.cause
            is ValueState -> downstream.emit(state.value)
            is UnexpectedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
    }
}
