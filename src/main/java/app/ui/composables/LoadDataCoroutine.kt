/*
 * Runs a DragGestureBlock built from field and `object` inside coroutineScope, so the lambda
 * finishes only after that block and any children it starts have finished. invoke makes a fresh
 * copy through create and starts it at label 0. If the scoped call suspends, COROUTINE_SUSPENDED
 * goes back to the caller and the later resume lands in label 1. If the call returns at once, the
 * lambda ends with Unit straight away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.composables

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.functions.Function2

/**
 * Runs a [DragGestureBlock] for [field] and [object] in its own coroutine scope.
 */
class LoadDataCoroutine(
    val field: A0.S_2,
    val `object`: DragObserver,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 before the scoped call starts and 1 after it. Other values fail in invokeSuspend.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = LoadDataCoroutine(field, `object`, completion as Continuation<Any?>)
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val coroutine = create(p1, p2) as LoadDataCoroutine
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call, so a resume after suspension goes to branch 1.
                label = 1

                val builder = DragGestureBlock(field, `object`, null)
                val scoped: suspend () -> Any? = { coroutineScope(builder) }
                val job = scoped.startCoroutineUninterceptedOrReturn(this)
                if (job == suspended) return suspended
            }
            1 -> {
                // Rethrows a failure from the scope, which coroutineScope reports when the block
                // or one of its children fails.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
