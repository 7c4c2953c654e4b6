/*
 * Runs one collect call on `object`.a as a suspend lambda, passing it a subscriber built from
 * adult, and tracks its progress with label. invoke makes a fresh copy through create and starts
 * it with a successful Unit result. Label 0 starts the collection and hands back
 * COROUTINE_SUSPENDED. The resume that follows lands in label 1, which ends the lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.composables

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2

/**
 * Collects the interactions of [object] and hands them to [adult].
 */
class CollectFlowCoroutine(
    val adult: InteractionHandler,
    val `object`: A.l,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Resume point: 0 before the first step and 1 after the collect call has started. Any other
     * value fails in invokeSuspend.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // A new instance for each start, so two launches never share label.
        val coroutine = CollectFlowCoroutine(adult, `object`, completion as Continuation<Any?>)
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val coroutine = create(p1, p2) as CollectFlowCoroutine
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                // Rethrows a failure passed to the first step before any work starts.
                result.getOrThrow()
                // Set before the collect call starts, so its resume goes to branch 1 instead of
                // running this branch again.
                label = 1

                val pressedInteractions = s.w_2()
                val subscriber = A.f_2(6, pressedInteractions, adult)

                val collecting: suspend () -> Any? = { `object`.a.collect(subscriber) }
                collecting.startCoroutineUninterceptedOrReturn(this)

                return suspended
            }
            1 -> {
                // Rethrows any failure the collect call resumed with, so it reaches the calling
                // coroutine.
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
