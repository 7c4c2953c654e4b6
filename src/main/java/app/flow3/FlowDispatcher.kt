/*
 * Implements Flow by switching collect on an integer kind over an untyped source. Kind 0 runs a
 * scope-and-collector block through FlowBuilderLambda. Kinds 1 and 2 collect a FlowCollectorSwitch
 * into a ReplayCollector around the downstream collector. Kind 3 emits list elements, and any
 * other kind runs a builder block through SafeFlowCollector. source must have the type its kind
 * casts to, or collect throws ClassCastException.
 */
package app.flow3

import app.ui.dispatch.FlowCollectorSwitch
import app.flow.ReplayCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlowDispatcher(
    val source: Any?,
    val kind: Int
) : Flow<Any?> {

    /**
     * Kind 4 sends a plain builder block to the else branch.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 4)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val block = source as suspend (CoroutineScope, FlowCollector<Any?>) -> Unit
                // Runs the block inside a child scope started undispatched on the caller's continuation
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val coroutine = FlowScopeCoroutine(continuation, continuation.context)
                    Qc.h_2.Q(coroutine, coroutine, FlowBuilderLambda(block, collector))
                }
            }

            1 -> {
                (source as FlowCollectorSwitch).collect(ReplayCollector(collector, 20))
            }

            2 -> {
                (source as FlowCollectorSwitch).collect(ReplayCollector(collector, 21))
            }

            3 -> {
                // Emits in list order; an empty list completes without emitting.
                for (value in source as List<*>) {
                    collector.emit(value)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = source as suspend FlowCollector<Any?>.() -> Unit
                val safeCollector = SafeFlowCollector(collector, coroutineContext)
                try {
                    block(safeCollector)
                } finally {
                    // Runs even if the block throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
