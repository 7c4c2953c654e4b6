/*
 * Builds a CacheControl by parsing the wrapped entry's headers, for use as a lazy initializer.
 */
package app.cache

import okhttp3.CacheControl

internal class CacheControlLoader(private val entry: CacheEntry) : Function0<CacheControl> {

    override fun invoke(): CacheControl = CacheControl.parse(entry.headers)
}
