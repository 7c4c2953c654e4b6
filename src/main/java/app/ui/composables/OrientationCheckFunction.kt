/*
 * Turns a TextFieldScrollerPosition into a two-item list of its offset and whether its orientation
 * is vertical. The first argument is ignored, and the shared INSTANCE is built with arity 2 to
 * match invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.composables

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import kotlin.jvm.internal.Lambda

/**
 * Saves a [TextFieldScrollerPosition] as its offset and whether it is vertical.
 */
class OrientationCheckFunction(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val position = o1 as TextFieldScrollerPosition

        val offset = position.offset
        val vertical = position.orientation == Orientation.Vertical

        // The order matters: offset comes first, then the flag.
        return listOf(offset, vertical)
    }

    companion object {
        @JvmField
        val INSTANCE = OrientationCheckFunction(2)
    }
}
