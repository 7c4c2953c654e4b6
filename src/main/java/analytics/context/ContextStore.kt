/*
 * Keeps a volatile reference that starts as an empty map and answers lookups by casting it to a
 * Map and reading the given key, giving null when the key is absent.
 */
package analytics.context

import collections.EmptyAlignmentMap
import app.fetch.VmapUtils
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ContextStore {
    @Volatile
    private var current: Any = EmptyAlignmentMap.empty

    operator fun get(key: VmapUtils): Any? {
        val current: Map<*, *> =
            this@ContextStore.current as Map<*, *>
        return current.get(key)
    }

    companion object {
        init {
            AtomicReferenceFieldUpdater.newUpdater(ContextStore::class.java, Any::class.java, "current")
        }
    }
}
