/*
 * Keeps free bitmaps in sets keyed by size and hands one out on request, creating an ARGB_8888
 * bitmap when none of that size is free; recycled bitmaps also go into an LRU cache.
 */
package app.replay

import android.graphics.Bitmap

/** Reuses bitmaps, grouped by their width and height. */
internal class BitmapPool(maxSize: Int) {
    val freeBitmaps: LinkedHashMap<String, MutableSet<Bitmap>> = LinkedHashMap()
    private val lruCache: BitmapLruCache = BitmapLruCache(this, maxSize)

    @Synchronized
    fun obtainBitmap(width: Int, height: Int): Bitmap {
        // Example: a width of 100 and a height of 50 give the key "100-50".
        val key = "$width-$height"
        val set = freeBitmaps.getOrPut(key) { mutableSetOf() }
        val bitmap = set.firstOrNull()
        if (bitmap != null) {
            set.remove(bitmap)
        }
        return bitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    @Synchronized
    fun recycleBitmap(bitmap: Bitmap) {
        val key = "${bitmap.width}-${bitmap.height}"
        lruCache.put(bitmap, bitmap)
        val set = freeBitmaps.getOrPut(key) { mutableSetOf() }
        set.add(bitmap)
    }
}
