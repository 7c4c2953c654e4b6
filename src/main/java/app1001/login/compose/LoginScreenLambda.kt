/*
 * Keeps the values captured by one of three constructors in shared untyped slots, tagged by kind
 * 0, 1 or 2. Each invoke method casts the slots to the types its matching constructor stored, so
 * calling a method on an instance from another constructor fails with ClassCastException.
 */
package app1001.login.compose

import J.T_2
import J.f0_2
import J.s_2
import N.M_2
import V0.r_2
import V0.y_2
import actions.ActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.info.CoroutineContext
import app.localization.ResourceStrings
import app.resetpassword.ResetPasswordState
import app.compose3.ComposeComponents
import app.util4.PlaylistMapper
import kotlin.math.max
import kotlin.math.min

class LoginScreenLambda private constructor(
    val kind: Int,
    private val mode: Any?,
    private val enabled: Boolean,
    private val state: Any?,
    private val modifier: Any?,
    private val function: Any?
) {
    /**
     * Kind 2, used by invokeLabel: the label goes in mode, the modifier in state, the leading icon
     * in modifier and onClick in function.
     */
    constructor(
        label: s_2,
        enabled: Boolean,
        modifier: Modifier,
        leadingIcon: Function3<Any?, Any?, Any?, Any?>?,
        onClick: () -> Unit
    ) : this(2, label, enabled, modifier, leadingIcon, onClick)

    /**
     * Kind 0, used by invokeHero: the reset state goes in mode, loading in enabled, scope in
     * state, the focus target in modifier and the callback in function.
     */
    constructor(
        resetPasswordState: ResetPasswordState,
        scope: CoroutineContext,
        loading: Boolean,
        focusTarget: m0.h_2,
        onPasswordChange: () -> Unit
    ) : this(0, resetPasswordState, loading, scope, focusTarget, onPasswordChange)

    /**
     * Kind 1, used by invokeRange: the value goes in state, the selection manager in modifier and
     * the text field state in function.
     */
    constructor(
        offsetMapping: r_2,
        enabled: Boolean,
        value: y_2,
        selectionManager: M_2,
        textFieldState: f0_2
    ) : this(1, offsetMapping, enabled, value, selectionManager, textFieldState)

    @Composable
    fun invokeHero(scope: ColumnScope) {
        val resetPasswordState = mode as ResetPasswordState
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each pair holds a rule and whether the current password satisfies it, and rows
            // appear in list order.
            resetPasswordState.passwordRules.forEach { pair ->
                val rule = pair.first
                val isValid = pair.second
                ComposeComponents.LabeledCheckItem(
                    isChecked = isValid,
                    label = ResourceStrings.formatStringById(rule.key),
                    isGreyedOut = !isValid && resetPasswordState.password.isNotEmpty(), //Grey out only after the user starts entering password
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Taps go through a click throttle on the captured scope, which wraps an ActionLambda
            // of kind 3 holding the focus target and callback. Here the enabled slot carries the
            // loading flag.
            PlaylistMapper.labeledButton(
                label = ResourceStrings.getOverridableString(2131951883),
                onClick = PlaylistMapper.createClickThrottle(
                    state as CoroutineContext,
                    ActionLambda(modifier as m0.h_2, function as () -> Unit, 3)
                ),
                modifier = Modifier.fillMaxWidth(),
                enabled = resetPasswordState.enableContinueButton,
                loading = enabled,
                testTag = "reset_password_continue_button"
            )
        }
    }

    // Applies a new selection range; returns whether the selection was changed.
    fun invokeRange(start: Int, end: Int, isOriginalText: Boolean): Boolean {
        var selectionStart = start
        var selectionEnd = end
        val offsetMapping = mode as r_2
        // Offsets that do not come from the original text are mapped back to it first
        if (!isOriginalText) {
            selectionStart = offsetMapping.B(selectionStart)
        }
        if (!isOriginalText) {
            selectionEnd = offsetMapping.B(selectionEnd)
        }
        var handled = true
        // When disabled, nothing is applied and false is returned.
        if (enabled) {
            val value = state as y_2
            val selection = value.b
            // Selection b packs start into the high 32 bits and end into the low 32. For example,
            // 3..7 is 0x0000000300000007, and if both ends match, false is returned.
            if (selectionStart != (selection shr 32).toInt() || selectionEnd != (selection and 0xffffffffL).toInt()) {
                // Reversed ranges are allowed, so the bounds checks use the smaller and larger
                // ends. For example, 9..4 checks 4 >= 0 and 9 <= text length.
                val lower = min(selectionStart, selectionEnd)
                val selectionManager = modifier as M_2
                val noHandle = T_2.None
                if (lower >= 0) {
                    val upper = max(selectionStart, selectionEnd)
                    val text = value.a
                    if (upper <= text.a.length) {
                        // Only a non-empty range from mapped offsets calls f(true). Every other
                        // accepted range calls p(false) and sets handle None.
                        if (!isOriginalText && selectionStart != selectionEnd) {
                            selectionManager.f(true)
                        } else {
                            selectionManager.p(false)
                            selectionManager.n(noHandle)
                        }
                        val textFieldState = function as f0_2
                        // The text is kept, and a new value with the new selection is sent to the
                        // state's t callback, so true is returned.
                        val newValue = y_2(text, f4.a_2.k(selectionStart, selectionEnd), null)
                        textFieldState.t.invoke(newValue)
                    } else {
                        // An end past the text resets through p(false) and None and returns false
                        // without sending a new value.
                        selectionManager.p(false)
                        selectionManager.n(noHandle)
                        handled = false
                    }
                } else {
                    selectionManager.p(false)
                    selectionManager.n(noHandle)
                    handled = false
                }
            } else {
                handled = false
            }
        } else {
            handled = false
        }
        return handled
    }

    @Composable
    fun invokeLabel(colors: x.b_2) {
        // The label lambda runs with the current composer, and a blank result throws
        // IllegalStateException before anything is drawn.
        val chipLabel = (mode as s_2).invoke(currentComposer, 0) as String
        if (chipLabel.isBlank()) error("Label must not be blank")
        x.o_2.b(
            chipLabel,
            enabled,
            colors,
            state as Modifier,
            modifier as Function3<Any?, Any?, Any?, Any?>?,
            function as () -> Unit
        )
    }
}
