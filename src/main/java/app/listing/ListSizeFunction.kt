/*
 * Function object that returns how many items a ComposableContents holds.
 */
package app.listing

import app.contents.ComposableContents

object ListSizeFunction : Function1<ComposableContents, Int> {
    override operator fun invoke(contents: ComposableContents): Int = contents.items.size
}
