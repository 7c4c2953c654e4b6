package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * The upstream flow with [action] run on each value before it is passed on; [kind] tells the
 * places that build one apart.
 */
class ProducerBuilder<T>(
    upstream: Flow<T>,
    action: suspend (T) -> Unit,
    val kind: Int,
) : Flow<T> by upstream.onEach(action)
