/*
 * Sorts Result items by ascending rank, so lower ranks come first and equal ranks compare as
 * equal.
 */
package app.player.state

import app.jump.model.Result

/** Orders recommendation results by their rank; [kind] tells the lists that use it apart. */
class AssetOrderComparator(val kind: Int) : Comparator<Result> {
    override fun compare(a: Result, b: Result): Int = a.rank.compareTo(b.rank)
}
