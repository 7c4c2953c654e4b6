/*
 * Gives lazy-list content types by index, chosen by kind; only kind 8 is handled.
 */
package keys

import app1001.common.domain.model.download.DownloadItem

/** Lazy list item content types over [items]; kind 8 gives a download's item type. */
class ItemKeys(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when (kind) {
        // Items that are not DownloadItem fail the cast.
        8 -> (items[index] as DownloadItem).javaClass.name
        else -> throw IllegalStateException("ItemKeys kind $kind")
    }
}
