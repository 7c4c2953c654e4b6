/*
 * Holds companion-level flow helpers and sentinel symbols. NULL marks a slot with no value yet, as
 * the distinct check in CollectorAdapter tests by identity. runCollect launches the combine block,
 * buffer fuses a flow while applying defaults chosen by a bit mask, and invokeInContext runs a
 * suspend block with a context's thread-local elements temporarily installed.
 */
package app.flow3

import app.coroutine.startUndispatched
import app.function.ArrayFactory
import app.info.Symbols
import app.info.restoreContext
import app.info.updateContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public abstract class FlowSupport {
    companion object {
        @JvmField
        val EMPTY_CONTINUATIONS: Array<Continuation<*>> = emptyArray<Continuation<*>>()

        @JvmField
        val DONE: Symbols = Symbols("DONE", 0)

        @JvmField
        val NULL: Symbols = Symbols("NULL", 0)

        @JvmField
        val UNINITIALIZED: Symbols = Symbols("UNINITIALIZED", 0)

        /**
         * Starts the combine block undispatched in a scope coroutine tied to the caller's
         * continuation, so it runs on the current thread until it first suspends. Returns
         * COROUTINE_SUSPENDED in that case, or Unit if the block finished without suspending.
         */
        @JvmStatic
        fun runCollect(
            continuation: Continuation<Unit>,
            arrayFactory: ArrayFactory,
            transform: Function3<Any?, Any?, Any?, Any?>,
            collector: FlowCollector<Any?>,
            flows: Array<Flow<Any?>>
        ): Any? {
            val block = CombineFlowsBlock(null, arrayFactory, transform, collector, flows)
            val coroutine = FlowScopeCoroutine(continuation, continuation.context)
            val result = startUndispatched(coroutine, coroutine, block)
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        // Each set bit in mask replaces the matching argument with its default.
        @JvmStatic
        fun buffer(
            flow: Flow2,
            context: CoroutineContext?,
            capacity: Int,
            onBufferOverflow: BufferOverflow?,
            mask: Int
        ): Flow<Any?> {
            return flow.fuse(
                if (mask and 1 != 0) EmptyCoroutineContext else context,
                if (mask and 2 != 0) -3 else capacity,
                if (mask and 4 != 0) BufferOverflow.SUSPEND else onBufferOverflow
            )
        }

        // Runs block undispatched with the given context's thread-local elements installed.
        @JvmStatic
        suspend fun invokeInContext(
            ctx: CoroutineContext,
            newValue: Any?,
            countOrElement: Any?,
            block: suspend (Any?) -> Any?
        ): Any? = suspendCoroutineUninterceptedOrReturn { completion ->
            val oldValue: Any? = updateContext(ctx, countOrElement)
            // The finally block restores the old value as soon as the block returns or first
            // suspends, not only when it completes, so the elements never stay on the thread.
            try {
                block.startCoroutineUninterceptedOrReturn(newValue, ContextContinuation(completion, ctx))
            } finally {
                restoreContext(ctx, oldValue)
            }
        }
    }
}
