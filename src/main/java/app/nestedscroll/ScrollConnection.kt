/*
 * Bridges Compose's pre-scroll callback to an abstract method on primitives. The available offset
 * is packed on the way in and the consumed offset is unpacked on the way out. All other callbacks
 * keep the interface defaults.
 */
package app.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import app.geometry.Offsets

/**
 * A nested-scroll connection written in Java: the offsets come and go packed in a long (x in the
 * high half, y in the low half), the source as 1 for the user's input and 2 for a fling.
 */
abstract class ScrollConnection : NestedScrollConnection {

    abstract fun onPreScroll_OzD1aCk(available: Long, source: Int): Long

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Every source other than user input, not only a fling, is passed as 2.
        val consumed = onPreScroll_OzD1aCk(
            Offsets.pack(available.x, available.y),
            if (source == NestedScrollSource.UserInput) 1 else 2,
        )
        return Offset(Offsets.getX(consumed), Offsets.getY(consumed))
    }
}
