/*
 * Awaits update info for a Mobile1001Activity as a hand-built suspend state machine. invoke makes
 * a fresh copy over the given continuation and runs invokeSuspend with a success result. Label 0
 * calls Mobile1001Activity.awaitUpdateInfo; if that suspends, the machine returns the marker, and
 * the later resume lands on label 1, which only rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cast

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import mobile.app.Mobile1001Activity

internal class ActivityInitCoroutine(
    val activity: Mobile1001Activity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return ActivityInitCoroutine(activity, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return (create(p1, p2 as Continuation<*>) as ActivityInitCoroutine).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.getOrThrow()
                // Moving label forward before the call means a resume after suspension goes to
                // branch 1 instead of calling awaitUpdateInfo a second time.
                label = 1
                if (
                    Mobile1001Activity.awaitUpdateInfo(activity, this as Continuation<Unit>) === suspended
                ) {
                    return suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
