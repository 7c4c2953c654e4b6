/*
 * MappedFlow is a Flow whose collect wraps the downstream collector in a collector chosen by
 * variant and collects upstream through it. Variants 0 to 2 use MappingCollector with different
 * arguments, 3 uses ConnectivityCollector and 4 uses AbortCollector. Any other value falls back to
 * LimitingCollector.
 */
package app.asset

import app.ui.dispatch.MappingCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>,
    private val variant: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> upstream.collect(MappingCollector(collector, 7))
            1 -> upstream.collect(MappingCollector(collector, 11))
            2 -> upstream.collect(MappingCollector(collector, 25))
            3 -> {
                // A new holder is made on each collect, so separate collections share no state.
                val ref = Ref.ObjectRef<Any>()
                upstream.collect(ConnectivityCollector(ref, collector, 2))
            }
            4 -> {
                // A fresh identity object on each collect lets the check below tell this
                // collection's abort apart from others.
                val token = Any()
                val ref = Ref.ObjectRef<Any>()
                try {
                    upstream.collect(AbortCollector(ref, collector, token))
                } catch (e: AbortException) {
                    // Only an abort raised by this collection ends it quietly
                    if (e.token !== token) throw e
                }
            }
            else -> upstream.collect(LimitingCollector(collector, 25))
        }
    }
}
