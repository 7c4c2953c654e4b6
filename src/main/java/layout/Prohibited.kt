/*
 * Gives lazy-list content types by index for kind 5 and throws for any other kind; a null item
 * gives a null type.
 */
package layout

/** Lazy list item content types over [items]; kind 5 gives a tab item's type. */
class Prohibited(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when (kind) {
        5 -> items[index]?.javaClass?.name
        else -> throw IllegalStateException("Prohibited kind $kind")
    }
}
