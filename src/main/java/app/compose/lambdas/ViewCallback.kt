/*
 * Gives one zero-argument lambda type many behaviours over a single MutableState. Depending on id,
 * it wraps the stored function in a builder, calls it, reads and casts the value, or writes a
 * Boolean or a new popup message. Writes return Unit, and reads return the cast value.
 */
package app.compose.lambdas

import androidx.compose.runtime.MutableState
import app.compose.grid.GridItemsContent
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType
import app.ui.action.ProgramListViewState
import app.ui.theme.PopupStyles
import app.ui.transition.TransitionConfig
import app1001.common.domain.model.AuthState
import kotlin.jvm.internal.Lambda

// Each id selects one read or write of the captured state.
class ViewCallback(
    val state: MutableState<Any?>,
    val id: Int,
) : Lambda<Any?>(0),
    Function0<Any?> {
    /**
     * Each cast is checked only when invoke runs, so a stored value of the wrong type for the id
     * throws at call time.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val state = state
        return when (id) {
            0 -> {
                // Ids 0 and 1 build a fresh builder from the stored function on every call;
                // nothing is cached.
                LazyListBuilder(state.value as Function1<Any?, Unit>)
            }
            1 -> {
                GridItemsContent(state.value as Function1<Any?, Unit>)
            }
            2 -> {
                (state.value as Function0<*>).invoke()
            }
            3 -> {
                // Ids 3, 8, 11, 13, 14, 23 and 24 store true. Every other writing id, and any id
                // not listed (including negatives), stores false.
                state.value = true
                unit
            }
            4 -> {
                state.value = false
                unit
            }
            5 -> {
                state.value = false
                unit
            }
            6 -> {
                // The nullable cast lets a null state return null here, unlike ids 7, 12 and 15,
                // whose casts fail on null.
                val value = state?.value as List<*>?
                value
            }
            7 -> {
                (state.value as Boolean)
            }
            8 -> {
                state.value = true
                unit
            }
            9 -> {
                state.value = false
                unit
            }
            10 -> {
                state.value = false
                unit
            }
            11 -> {
                state.value = true
                unit
            }
            12 -> {
                state.value as TransitionConfig
            }
            13 -> {
                state.value = true
                unit
            }
            14 -> {
                state.value = true
                unit
            }
            15 -> {
                (
                    state.value as ProgramListViewState
                    ).startingProgramIndex
            }
            16 -> {
                state.value = false
                unit
            }
            17 -> {
                state.value = false
                unit
            }
            18 -> {
                state.value = false
                unit
            }
            19 -> {
                PopupStyles.current
                // Keeps the message text and resets only the type to PopupType.None, replacing the
                // stored object rather than changing it in place.
                val message = (state.value as PopupMessage).message
                state.value = PopupMessage(message, PopupType.None)
                unit
            }
            20 -> {
                (state.value as AuthState).isLoggedIn()
            }
            21 -> {
                state.value = false
                unit
            }
            22 -> {
                state.value = false
                unit
            }
            23 -> {
                state.value = true
                unit
            }
            24 -> {
                state.value = true
                unit
            }
            25 -> {
                state.value = false
                unit
            }
            26 -> {
                state.value = false
                unit
            }
            27 -> {
                state.value = false
                unit
            }
            28 -> {
                state.value = false
                unit
            }
            else -> {
                state.value = false
                unit
            }
        }
    }
}
