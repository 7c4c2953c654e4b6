package app.compose4

import C.i_2
import C.w_2
import V.W_2
import app.lists.ListItemLambda
import app.lists.ListRowContent
import app.theme.ColorPalette
import we.J_2
import we.o0_2
import y.C0_2
import y.z0_2

/**
 * Function1 lambdas selected by id:
 * 0 fills a LazyColumn, 1 applies a scroll step, else handles an undelivered channel element.
 */
class LazyListBuilders(
    val state: Any?,
    val id: Int,
    val scope: Any?,
    val extra: Any?,
) : (Any?) -> Unit {

    /**
     * Maps the list state to state, the selected state to scope and the colors to extra, with id
     * 0.
     */
    constructor(items: W_2<*>, colors: ColorPalette, selectedState: W_2<*>) : this(items, 0, selectedState, colors)

    override fun invoke(p1: Any?) {
        when (id) {
            // One LazyColumn item per list entry
            0 -> {
                val listScope = p1 as w_2
                val list = (state as W_2<*>).value as List<*>
                val size = list.size
                val contentType = ListItemLambda(list, 9)
                val rowContent = ListRowContent(list, 2, extra as ColorPalette, scope as W_2<*>)
                // Wraps the row content as a composable lambda with a fixed key; true marks it as
                // tracked.
                val itemContent = d0.a_2(-632812321, rowContent, true)
                (listScope as i_2).h(size, null, contentType, itemContent)
            }
            // Applies a scroll step and cancels the animation when it was not fully consumed
            1 -> {
                val delta = (p1 as Number).toFloat()
                val node = state as y.k_2
                // Direction flag: when node.c is false the delta is negated before scrolling and
                // again after, so the result keeps the caller's sign.
                val multiplier = if (node.c) 1.0f else -1.0f
                val expected = multiplier * delta
                val logic = node.b
                // Example: delta 10 with c false gives expected -10, which goes through logic.g
                // and logic.d to become the offset.
                val offset = logic.d(logic.g(expected))
                val target = (extra as z0_2).a
                val actual = logic.f(logic.d(C0_2.a(target, target.h, offset, 1))) * multiplier
                // If less than the asked-for delta was consumed, as when the list hits its edge,
                // the animation scope is cancelled.
                if (Math.abs(actual) < Math.abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($actual < $delta)"
                    (scope as o0_2).cancel(J_2.a(message, null))
                }
            }
            // Reports an element that could not be delivered to the channel
            else -> {
                val sentinel = ye.i_2.l
                val element = state
                // The sentinel marks that no element is present, so nothing is reported.
                if (element !== sentinel) {
                    val channel = scope as ye.g_2
                    val context = (extra as Ee.h_2).a_4
                    val undelivered = Be.a_2.a(channel.b, element, null)
                    // Only an exception raised by the undelivered-element handler is passed to the
                    // context's handler.
                    if (undelivered != null) {
                        J_2.v(context, undelivered)
                    }
                }
            }
        }
    }
}
