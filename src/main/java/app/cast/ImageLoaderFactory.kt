/*
 * Builds the application's image caches by kind. Kind 0 gives a memory cache set to 0.2 on Coil's
 * percent scale. Any other kind gives a disk cache in the image_cache folder under filesDir.
 */
package app.cast

import android.content.Context
import coil.disk.DiskCache
import coil.memory.MemoryCache
import okio.Path.Companion.toOkioPath
import mobile.app.Mobile1001Application

class ImageLoaderFactory(
    val application: Mobile1001Application,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val context: Context = application
        when (kind) {
            0 -> {
                val builder = MemoryCache.Builder(context)
                builder.maxSizePercent(0.2)
                return builder.build()
            }
            else -> {
                val builder = DiskCache.Builder()
                val filesDir = context.filesDir
                val file = filesDir.resolve("image_cache")
                builder.directory(file.toOkioPath())
                // With the percent zeroed, the fixed byte count set on the next line is the only
                // size limit on the disk cache.
                builder.maxSizePercent(0.0)
                // 512 MiB
                builder.maxSizeBytes(536870912L)
                return builder.build()
            }
        }
    }
}
