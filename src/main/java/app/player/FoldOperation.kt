/*
 * Supplies the two-argument functions used in folds over coroutine contexts: selector picks
 * between returning the second argument as a list, building a comma-separated string of elements,
 * and adding an element to a context.
 */
package app.player

import kotlin.coroutines.CoroutineContext

@Suppress("RedundantModalityModifier")
final class FoldOperation(@JvmField val selector :  Int)  : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.selector) {
            0 -> return p2 as List<*>
            1 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // An empty accumulator avoids a leading comma, so "" with A gives "A", then "A"
                // with B gives "A, B".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            // adds a single element the same way CoroutineContext.plus does
            else -> return (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
        }
    }
}
