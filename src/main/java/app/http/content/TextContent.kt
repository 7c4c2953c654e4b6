/*
 * Serves a string as a ready byte body. The text is encoded once at construction, in the charset
 * named by contentType or in UTF-8 when none is named. contentLength reports the resulting byte
 * count, which can exceed the character count, and toString shows at most the first 30 characters.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.charsets.encodeToByteArray

class TextContent(
    val text: String,
    override val contentType: ContentType
) : OutgoingContent.ByteArrayContent() {
    override val status: HttpStatusCode? = null
    private val bytes: ByteArray

    init {
        val charset = contentType.charset() ?: Charsets.UTF_8
        bytes = if (charset == Charsets.UTF_8) {
            text.encodeToByteArray()
        } else {
            charset.newEncoder().encodeToByteArray(
                text,
                0,
                text.length
            )
        }
    }

    override val contentLength: Long get() = bytes.size.toLong()
    override fun bytes(): ByteArray = bytes

    override fun toString(): String =
        "TextContent[$contentType] \"${text.take(30)}\""
}
