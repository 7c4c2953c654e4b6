/*
 * Puts eight actions on one TextFieldSelectionManager, where kind picks the body. Kinds 0 to 3
 * paste, enter selection mode, copy and cut, and return true. Kinds 4 to 6 copy, cut or paste,
 * then hide the selection toolbar and return Unit; any other kind selects all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.composables

import androidx.compose.foundation.text.selection.TextFieldSelectionManager

/**
 * Actions on a selection manager merged into one class; [kind] picks the body.
 */
internal class StateActionLambda(
    val adult: TextFieldSelectionManager,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                adult.paste()
                true
            }
            1 -> {
                adult.enterSelectionMode(true)
                true
            }
            2 -> {
                adult.copy(true)
                true
            }
            3 -> {
                adult.cut()
                true
            }
            4 -> {
                adult.copy(true)
                adult.hideSelectionToolbar()
                Unit
            }
            5 -> {
                adult.cut()
                adult.hideSelectionToolbar()
                Unit
            }
            6 -> {
                adult.paste()
                adult.hideSelectionToolbar()
                Unit
            }
            else -> {
                // Reached by every kind not matched above, including negative ones.
                adult.selectAll()
                Unit
            }
        }
    }
}
