/*
 * Reads the entry's Content-Type header and parses it, giving null when the header is absent or
 * cannot be parsed as a media type.
 */
package app.cache

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal class ContentTypeLoader(private val entry: CacheEntry) : Function0<MediaType?> {

    override fun invoke(): MediaType? = entry.headers["Content-Type"]?.toMediaTypeOrNull()
}
