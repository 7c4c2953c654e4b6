/*
 * Holds a tag plus a flag and two untyped captured values, and when invoked performs the deferred
 * action selected by the tag. Each branch casts the scope and payload fields to the types its
 * action needs, so the tag given to a constructor must match what was stored. Most branches return
 * Unit. The focus branch returns true and the last branch returns a list.
 */
package app.ui

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.ui.focus.FocusRequester
import app.core.AnalyticsProvider
import app.drm.RouteEvent
import app.player.events.RouteEventHandler
import app.recommendation.RecommendationSource
import app.recommendation.filter.Filter
import app.storage.PreferencesStore
import auth.otp.OtpEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeferredAction private constructor(
    val recoveryOpenChange: Int,
    val recoveryAutoOpened: Boolean,
    val scope: Any?,
    val recoveryCanHandleComplete: Any?,
) : () -> Any? {

    /**
     * Fixes the tag at 6, so invoke falls through to the else branch that loads recommendation
     * entries.
     */
    constructor(source: RecommendationSource, recoveryAutoOpened: Boolean, filter: Filter) :
        this(6, recoveryAutoOpened, source, filter)

    /**
     * This constructor and the next one differ only in parameter order. Both store the caller's
     * tag unchanged, and that tag picks the branch in invoke.
     */
    constructor(scope: Any?, recoveryCanHandleComplete: Any?, recoveryAutoOpened: Boolean, recoveryOpenChange: Int) :
        this(recoveryOpenChange, recoveryAutoOpened, scope, recoveryCanHandleComplete)

    constructor(recoveryAutoOpened: Boolean, scope: Any?, recoveryCanHandleComplete: Any?, recoveryOpenChange: Int) :
        this(recoveryOpenChange, recoveryAutoOpened, scope, recoveryCanHandleComplete)

    // Invoke this deferred lambda with its captured arguments
    override fun invoke(): Any? {
        when (recoveryOpenChange) {
            0 -> {
                // The confirm-OTP analytics event is tracked only when the flag is set, and this
                // happens before the text is submitted as an OtpEvent.
                if (recoveryAutoOpened) AnalyticsProvider.tracker().track(AnalyticsEventSetter.CONFIRM_OTP)
                (scope as (OtpEvent) -> Unit)(OtpEvent.Submit(recoveryCanHandleComplete as String))
                return Unit
            }
            1 -> {
                if (recoveryAutoOpened) (scope as PreferencesStore).clearKey(recoveryCanHandleComplete as String)
                return Unit
            }
            2 -> {
                // Requests focus, or shows the keyboard when already focused and the flag is off
                val state = scope as LegacyTextFieldState
                if (!state.hasFocus) {
                    (recoveryCanHandleComplete as FocusRequester).requestFocus()
                } else if (!recoveryAutoOpened) {
                    state.keyboardController?.show()
                }
                // Returns true on every path: when focus was requested, when the keyboard was
                // shown, and when nothing was done.
                return true
            }
            3 -> {
                (scope as RouteEventHandler).handle(recoveryCanHandleComplete as RouteEvent, recoveryAutoOpened)
                return Unit
            }
            4 -> {
                // Closes the drawer only when the drawer state accepts the Closed value
                if (recoveryAutoOpened) {
                    val drawerState = scope as DrawerState
                    if (drawerState.anchoredDraggableState.confirmValueChange(DrawerValue.Closed)) {
                        (recoveryCanHandleComplete as CoroutineScope).launch {
                            drawerState.close()
                        }
                    }
                }
                return Unit
            }
            5 -> {
                (scope as (String, Boolean) -> Unit)(recoveryCanHandleComplete as String, recoveryAutoOpened)
                return Unit
            }
            else -> {
                // Loads entries for the resolved key; empty when no key is found
                val source = scope as RecommendationSource
                // A null result from find skips loading, and the elvis at the end turns that null
                // into an empty list.
                val key = source.find(source.context.owner)
                val list = if (key != null) {
                    val context = source.context
                    val filter = recoveryCanHandleComplete as Filter
                    if (recoveryAutoOpened) {
                        // The flag picks the loader: true calls loadPrimary and false calls
                        // loadSecondary, and either result is turned into a list.
                        context.components.loader.loadPrimary(key, filter).toList()
                    } else {
                        context.components.loader.loadSecondary(key, filter).toList()
                    }
                } else {
                    null
                }
                return list ?: emptyList()
            }
        }
    }
}
