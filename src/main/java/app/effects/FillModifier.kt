/*
 * Gives callers the bare Modifier to start modifier chains from.
 */
package app.effects

import androidx.compose.ui.Modifier

object FillModifier {
    /** The empty modifier chain modifiers are built on. */
    val empty: Modifier = Modifier
}
