package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The entry of one asset ([id]) in a shared state map keyed by asset id (the downloads' state),
 * again whenever it changes; null while the map has none. [kind] tells the callers apart.
 */
class SharedStateMapper(source: StateFlow<*>, id: String, val kind: Int) :
    Flow<Any?> by source.map({ (it as? Map<*, *>)?.get(id) }).distinctUntilChanged()
