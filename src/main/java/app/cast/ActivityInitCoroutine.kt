package app.cast

import mobile.app.Mobile1001Activity

/**
 * Suspendable block that runs Mobile1001Activity.awaitUpdateInfo once; label 0 starts the call and
 * label 1 resumes after it suspended.
 */
class ActivityInitCoroutine(
    val activity: Mobile1001Activity,
    completion: Qc.e_2<Any?>
) : Sc.i_2(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(
        value: Any?,
        completion: Qc.e_2<Any?>
    ): Qc.e_2<Any?> {
        return ActivityInitCoroutine(activity, completion)
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return (create(p1, p2 as Qc.e_2<Any?>) as ActivityInitCoroutine).invokeSuspend(
            Mc.B_2.a
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Rc.a_2.COROUTINE_SUSPENDED

        // Label 0 is the first entry and label 1 is a resume; any other value means the block was
        // resumed without being started.
        when (label) {
            0 -> {
                a.a_2.r0(result)
                // Label is set before the call so that a resume after suspension takes the label 1
                // branch.
                label = 1
                if (
                    Mobile1001Activity.awaitUpdateInfo(activity, this) === suspended
                ) {
                    return suspended
                }
            }

            1 -> {
                a.a_2.r0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Mc.B_2.a
    }
}
