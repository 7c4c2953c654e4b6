/*
 * Puts five three-argument Compose lambdas in one class, where kind picks the body, state and
 * callback hold its inputs and adult is a switch each body reads. Kind 0 builds a scroll modifier
 * for a ScrollerPosition from remembered values. Kind 1 passes state, callback and an alpha to
 * O.V_2.c, and kind 2 passes the interaction source and sheet state to S.H0_2.a.a. Kind 3 shows
 * the application status screen for a navigation entry, and any other kind shows the safe mode
 * notice. The three typed constructors set kinds 2, 0 and 3, and the general one takes kind from
 * the caller.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.composables

import android.os.BaseBundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavBackStackEntry
import app.ui.applicationstatus.ApplicationStatusScreen
import app.ui.safemode.SafeModeNotice
import app.ui.state.ApplicationStatusUiState
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.safeMode.SafeModeActivationState
import kotlin.jvm.functions.Function3

/**
 * Several three-argument Compose lambdas merged into one class; [kind] picks the body.
 */
class SwitchableComposeLambda private constructor(
    val kind: Int,
    val adult: Boolean,
    val state: Any,
    val callback: Any
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(interactionSource: A.l, sheetState: S.B0_2, adult: Boolean) :
        this(2, adult, sheetState, interactionSource)

    constructor(position: ScrollerPosition, adult: Boolean, interactionSource: A.l) :
        this(0, adult, position, interactionSource)

    constructor(stateFlow: ze.Z_2, navigator: Qe.t_2, adult: Boolean) :
        this(3, adult, stateFlow, navigator)

    constructor(adult: Boolean, state: Any, callback: Function<*>, kind: Int) :
        this(kind, adult, state, callback)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val composerImpl = composer

                // The replace group keeps the remembered slots of this body under one key. It is
                // closed only after the modifier is built.
                composerImpl.startReplaceGroup(805428266)

                val rtl = composerImpl.consume(LocalLayoutDirection) == LayoutDirection.Rtl

                val scope = state as ScrollerPosition
                // reverseDirection is true for a vertical position or in a left-to-right layout.
                // Only a horizontal position in a right-to-left layout gives false.
                val reverseDirection = scope.orientationState.value as Orientation == Orientation.Vertical || !rtl

                val changed = composerImpl.changed(scope)
                var value = composerImpl.rememberedValue()
                val empty = V.l.a

                // Rebuilt when the position changes. V.l.a marks a slot that has never been
                // filled.
                if (changed || value == empty) {
                    value = Hd.b_2(scope, 6)
                    composerImpl.updateRememberedValue(value)
                }

                @Suppress("UNCHECKED_CAST")
                val deltaState = V.d_2.S(value as (Any?) -> Any?, composerImpl)
                var holder = composerImpl.rememberedValue()

                // Created once, the first time this slot is empty, and reused afterwards.
                if (holder == empty) {
                    val consumer = H0.V_2(deltaState, 19)
                    val scrollableState = y.r_2(consumer)
                    composerImpl.updateRememberedValue(scrollableState)
                    holder = scrollableState
                }

                val scrollableState = holder as y.v0_2
                val changed2 = composerImpl.changed(scrollableState) or composerImpl.changed(scope)
                var factory = composerImpl.rememberedValue()

                // Rebuilt whenever the scrollable state or the position changes, so the wrapper
                // always pairs the current two.
                if (changed2 || factory == empty) {
                    factory = WrappedScrollableState(scrollableState, scope)
                    composerImpl.updateRememberedValue(factory)
                }

                // Scrolling is enabled only when adult is true and the maximum is not 0. For
                // example, a position with maximum 0 cannot scroll even with adult set.
                val result = androidx.compose.foundation.gestures.a_2.b(
                    h0.o_2.a,
                    factory as WrappedScrollableState,
                    scope.orientationState.value as Orientation,
                    null,
                    adult && scope.maximumState.k() != 0.0f,
                    reverseDirection,
                    null,
                    callback as A.l,
                    null
                )
                composerImpl.endReplaceGroup()
                result
            }
            1 -> {
                val alpha = (p1 as Number).toFloat()
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()

                // When the caller has not settled the alpha bits, 4 is added if alpha changed and
                // 2 if it did not.
                val settledFlags = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composer.changed(alpha)) 4 else 2)
                } else changedFlags

                // Skipped only when bit 16 comes from the caller and alpha is unchanged. Flags of
                // 16 become 18 and skip while the composer is skipping, but a changed alpha gives
                // 20, whose masked value of 16 does not match.
                if ((settledFlags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // adult forces full opacity and ignores the given alpha.
                    val effectiveAlpha = if (adult) 1.0f else alpha
                    O.V_2.c(
                        state as d0.a_2,
                        callback as d0.a_2,
                        effectiveAlpha,
                        composer,
                        0
                    )
                }
                Unit
            }
            2 -> {
                val composer = p2 as Composer
                S.H0_2.a.a(
                    callback as A.l,
                    null,
                    state as S.B0_2,
                    adult,
                    0L,
                    composer,
                    196608
                )
                Unit
            }
            3 -> {
                val entry = p1 as NavBackStackEntry
                val composer = p2 as Composer

                val appState = o2.c_2.D(state as ze.Z_2, composer)
                val arguments: BaseBundle? = entry.c

                // The status comes from the entry's arguments under "applicationStatus", or
                // "ERROR" when the bundle or key is missing. A name outside the enum makes valueOf
                // throw.
                val applicationStatus = ApplicationStatus.valueOf(
                    arguments?.getString("applicationStatus") ?: "ERROR"
                )
                ApplicationStatusScreen(
                    applicationStatus,
                    callback as Qe.t_2,
                    (appState.value as ApplicationStatusUiState).isLoading,
                    adult,
                    composer,
                    0
                )
                Unit
            }
            else -> {
                val visibilityScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer

                // The notice appears only when adult is true, the switch is shown and safe mode is
                // not yet active.
                if (adult) {
                    val freeAccessState = state as SafeModeActivationState
                    if (freeAccessState.showSafeModeSwitch && !freeAccessState.activateSafeMode) {
                        @Suppress("UNCHECKED_CAST")
                        SafeModeNotice(
                            s4.d_2.c(2131952030, composer, 6),
                            callback as () -> Any?,
                            null,
                            composer,
                            48
                        )
                    }
                }
                Unit
            }
        }
    }
}
