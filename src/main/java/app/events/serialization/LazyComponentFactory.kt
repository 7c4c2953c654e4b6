/*
 * Builds one of three objects for an owner component, chosen by kind: 0 yields a logger, 1 yields
 * a new FlowTracker, and any other value yields storage from the config's storage factory.
 */
package app.events.serialization

import java.util.concurrent.ConcurrentHashMap

class LazyComponentFactory(
    private val owner: Component,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> owner.config.loggerFactory.create(owner)

        1 -> {
            // storage and logger are requested before the tracker is created
            owner.createStorage()
            owner.logger()
            owner.logger()
            val tracker = FlowTracker()
            ConcurrentHashMap<Any, Any>()
            tracker
        }

        else -> owner.config.storageFactory.create(owner)
    }
}
