/*
 * Nine top-level instances, one for each kind from 0 through 8, are each built once when the
 * file's properties are initialised and are shared by every reader.
 */
package app.ui.dialogs

import androidx.compose.runtime.mutableStateOf

internal val DEFAULT_ACTION_5 = RatingDialogDefaultAction(5)

internal val DEFAULT_ACTION_0 = RatingDialogDefaultAction(0)

internal val DEFAULT_ACTION_4 = RatingDialogDefaultAction(4)

internal val DEFAULT_ACTION_8 = RatingDialogDefaultAction(8)

internal val DEFAULT_ACTION_1 = RatingDialogDefaultAction(1)

internal val DEFAULT_ACTION_7 = RatingDialogDefaultAction(7)

internal val DEFAULT_ACTION_2 = RatingDialogDefaultAction(2)

internal val DEFAULT_ACTION_3 = RatingDialogDefaultAction(3)

internal val DEFAULT_ACTION_6 = RatingDialogDefaultAction(6)

/**
 * Shared no-argument actions. Kinds 5 and 8 create a new mutable state holding `true`,
 * all other kinds do nothing and return [Unit].
 */
internal class RatingDialogDefaultAction(private val kind: Int) : Function0<Any?> {
    // Kind 8 has no branch of its own and lands in else. As a result, any kind outside 0–7 also
    // returns a new state holding true.
    override fun invoke(): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> mutableStateOf(true)
        6 -> Unit
        7 -> Unit
        else -> mutableStateOf(true)
    }

}
