/*
 * Exposes a mutable list of collected entries, which may contain nulls.
 */
package views

/** Collects views across calls. */
interface ViewCollector {
    val collected: ArrayList<Any?>
}
