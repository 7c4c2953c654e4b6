/*
 * Holds bitmaps in an LruCache whose capacity is counted in bytes, because sizeOf returns
 * byteCount, not entries.
 */
package app.replay

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(
    val pool: BitmapPool,
    maxEntries: Int,
) : LruCache<Bitmap, Bitmap>(maxEntries) {
    override fun sizeOf(key: Bitmap, value: Bitmap): Int = value.byteCount

    /**
     * A null newValue means the entry was removed rather than replaced, so its key is also dropped
     * from the pool's "width-height" free set.
     */
    override fun entryRemoved(evicted: Boolean, key: Bitmap, oldValue: Bitmap, newValue: Bitmap?) {
        if (newValue == null) {
            val set = pool.freeBitmaps["${key.width}-${key.height}"]
            set?.remove(key)
        }
    }
}
