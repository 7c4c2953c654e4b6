/*
 * Adapts a LazyListBuilder and its key intervals to ItemProvider. Content composes one item inside
 * LazyItemHost with a kind-0 ContentRenderer as its body. It then registers a DeferredContentCall
 * so the restart group can run again with the same arguments.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.compose.intervals.LazyItemIntervals
import app.compose.layout.ItemProvider
import app.compose.layout.LazyItemHost

class LazyItemProvider(
    val slots: CountryCodeState,
    val itemProvider: LazyListBuilder,
    val spans: ListItemScope,
    val intervals: LazyItemIntervals,
) : ItemProvider {
    override fun getIndex(key: Any?): Int =
        intervals.getIndex(key)

    override val itemsCount get() = itemProvider.intervalList().size

    override fun getContentType(index: Int): Any? =
        itemProvider.get(index)

    override fun getItem(index: Int): Any? =
        intervals.getKey(index) ?: itemProvider.getContent(index)

    override fun Content(
        index: Int,
        content: Any,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-462424778)
        var keyBits = changed
        // When the caller left an argument's changed slot empty, composer.changed fills it: 4
        // means different, 2 means the same.
        if (changed and 6 == 0) {
            keyBits = keyBits or if (composer.changed(index)) 4 else 2
        }
        if (changed and 48 == 0) {
            keyBits = keyBits or if (composer.changed(content)) 32 else 16
        }
        if (changed and 384 == 0) {
            keyBits = keyBits or if (composer.changed(this)) 256 else 128
        }
        // The body is skipped only when nothing is forced and index, content and this all read as
        // the same. For example, changed 0 with nothing new gives 2 + 16 + 128 = 146.
        if (keyBits and 147 != 146 || !composer.skipping) {
            // Content's bits move down to the first slot and index's bits up to the second. With
            // index changed (148), this gives 2 + 32 + 3072 = 3106.
            LazyItemHost(
                content,
                index,
                slots.pinnedItems,
                composableLambda(composer, -824725566, true, ContentRenderer(this, index, 0)),
                composer,
                keyBits shr 3 and 14 or 3072 or (keyBits shl 3 and 112),
            )
        } else {
            composer.skipToGroupEnd()
        }
        // Lets the item recompose on its own with the same arguments.
        composer.endRestartGroup()?.updateScope(
            DeferredContentCall(
                index,
                this,
                content,
                changed,
                0,
            ),
        )
    }

    /**
     * Only itemProvider decides equality and hash, so composer.changed(this) treats providers that
     * share a builder as the same.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> {
                true
            }

            other !is LazyItemProvider -> {
                false
            }

            else -> {
                itemProvider == other.itemProvider
            }
        }

    override fun hashCode(): Int = itemProvider.hashCode()
}
