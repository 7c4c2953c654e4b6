/*
 * Suspends until the value is emitted into the given ValueSource.
 */
package app.billing.coroutines

import streams.ValueSource

internal suspend fun <T> emitValue(
    stateFlow: ValueSource<T>,
    value: T
) {
    stateFlow.emit(value)
}
