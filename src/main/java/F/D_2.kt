/*
 * A resumable suspend block that first awaits a suspending call on the captured state k, then
 * checks that the offset fraction l lies in -0.5..0.5. It then writes the page index derived from
 * m, that index again, and the fraction into the state's scroll-position holders, and asks for a
 * remeasure. Field j holds the resume point: 0 before the first run and 1 after suspending. Each
 * invoke runs a fresh copy built by create from the same captured arguments.
 */
package F

import E.Y_2
import E0.Z_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

class D_2(
    @JvmField val k: d_2,
    @JvmField val l: Float,
    @JvmField val m: Int,
    completion: Qc.e_2?
) : Sc.i_2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var j: Int = 0

    override fun create(value: Any?, completion: Qc.e_2): Qc.e_2 {
        return D_2(k, l, m, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Qc.e_2) as D_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Rc.a_2.COROUTINE_SUSPENDED
        val label = j
        val state: F_2 = k
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            a.a_2.r0(result)
        } else {
            a.a_2.r0(result)
            j = 1
            val awaited = state.v_3.c(this)
            // If the awaited call returned the suspend marker, the marker is returned and the
            // block later resumes through the label-1 branch, skipping the call.
            if ((if (awaited != suspended) Unit else awaited) === suspended) {
                return suspended
            }
        }
        val pageOffsetFraction = l
        val fraction = pageOffsetFraction.toDouble()
        // Writing the checks as negated comparisons also rejects NaN, because every comparison
        // with NaN is false.
        if (!(-0.5 <= fraction) || !(fraction <= 0.5)) {
            throw IllegalArgumentException(
                "pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to 0.5"
            )
        }
        val page = state.d(m)
        val scrollPosition = state.c
        (scrollPosition.d as ParcelableSnapshotMutableIntState).l(page)
        (scrollPosition.f as Y_2).b(page)
        (scrollPosition.e as ParcelableSnapshotMutableFloatState).l(pageOffsetFraction)
        scrollPosition.a = null
        // A null remeasurement holder leaves the new position stored without forcing a layout
        // pass.
        val remeasurement = state.w_3.getValue() as Z_2?
        remeasurement?.forceRemeasure()
        return Unit
    }
}
