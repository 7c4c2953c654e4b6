package streams

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A source that values are emitted into and collected from; emit suspends until it is accepted.
 */
typealias ValueSource<T> = MutableSharedFlow<T>
