/*
 * Puts eight no-argument actions in one function object, where kind chooses the body and the four
 * Any fields are cast to whatever that body needs. Several kinds launch coroutines on a
 * CoroutineScope held in a field and return right away, so the work they start finishes later. The
 * others call straight into the given objects. Kind 0 returns true, kind 3 returns what its call
 * returns, and the rest return Unit; any kind above 6 or below 0 runs the animation update in the
 * else branch.
 */
package app.ui.composables

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.unit.LayoutDirection
import app.ui.details.ScrollToTabCoroutine
import app.ui.sheet.SheetStateCoroutine
import app1001.common.domain.model.ContentDetailsTabType
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Several no-argument lambdas merged into one class; [kind] picks the body.
 */
class DeferredActionThunk(
    val adult: Any,
    val `object`: Any,
    val field: Any,
    val target: Any,
    val kind: Int
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // When the field has no focus, `object`.b() is called first, before the IME action
                // is read.
                if (!(adult as FieldState).hasFocus()) {
                    (`object` as m0.o_2).b()
                }

                val imeAction = (field as V0.l).d
                // The event is sent only when V0.n_2.a matches the IME action against neither 7
                // nor 8. A null event holder is skipped.
                if (!V0.n_2.a(imeAction, 7) && !V0.n_2.a(imeAction, 8)) {
                    val events = (target as L.f_2).i()
                    if (events != null) {
                        (events as ze.d0_2).s(Unit)
                    }
                }
                true
            }
            1 -> {
                val sheetState = adult as S.z0_2
                val currentValue = (sheetState.c.g as ParcelableSnapshotMutableState<*>).value as S.A0_2
                val scope = `object` as CoroutineScope

                // From Expanded with a PartiallyExpanded anchor present, two coroutines are
                // launched and the branch returns early, so onDone is not attached on this path.
                if (currentValue == S.A0_2.Expanded) {
                    val anchors = sheetState.c.f()
                    if ((anchors.a as Map<*, *>).containsKey(S.A0_2.PartiallyExpanded)) {
                        val animatable = field as v.d_2

                        scope.launch(block = S.S_2(animatable, null))
                        scope.launch(block = S.T_2(sheetState, null))
                        return Unit
                    }
                }

                // Every other case launches one coroutine and runs onDone from the job's
                // completion handler. That handler fires on normal completion, on failure and on
                // cancellation.
                val job = scope.launch(block = S.U_2(sheetState, null))
                val onDone = target as () -> Any?
                job.invokeOnCompletion(N.T_2(onDone, 3))
                Unit
            }
            2 -> {
                (adult as S.Q_2).c(`object` as () -> Any?, field as S.n0_2, target as LayoutDirection)
                Unit
            }
            3 -> {
                val descriptor = (`object` as ge.b_2).g0(field as ie.e_2)
                fe.d_2.m(adult as fe.K_2, descriptor, target as ie.e_2)
            }
            4 -> {
                (adult as g1.p).d(`object` as () -> Any?, field as g1.n_2, target as LayoutDirection)
                Unit
            }
            5 -> {
                val text = `object` as String

                (adult as (Any?) -> Any?).invoke(text)
                val sheetState = target as S.z0_2
                val launchBody = SheetStateCoroutine(sheetState, null)

                (field as CoroutineScope).launch(block = launchBody)
                Unit
            }
            6 -> {
                val pagerState = `object` as PagerState
                val tabType = target as ContentDetailsTabType
                val tabs = field as List<*>
                val launchBody = ScrollToTabCoroutine(pagerState, tabs, tabType, null)

                (adult as CoroutineScope).launch(block = launchBody)
                Unit
            }
            else -> {
                val animation = `object` as v.I_2
                val initialValue = adult as Number
                val targetValue = field as Number

                // equals on boxed numbers also compares their types, so Int 1 and Float 1.0 count
                // as different and trigger a rebuild. Equal values leave the animation untouched.
                if (!initialValue.equals(animation.a) || !targetValue.equals(animation.b)) {
                    animation.a = initialValue
                    animation.b = targetValue

                    val spec = target as v.H_2
                    val converter = animation.c

                    // A new animation value is built from the spec, the stored converter and the
                    // new endpoints. a and b are updated first, so later calls compare against the
                    // new values.
                    animation.e = v.d0_2(spec, converter, initialValue, targetValue, null)

                    animation.i.b.value = true
                    animation.f = false
                    animation.g = true
                }
                Unit
            }
        }
    }
}
