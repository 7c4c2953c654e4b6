package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Source options sent to the cast receiver in CafMediaInfoCustomData.options.
 */
@Serializable
data class CafMediaOptions(
    val withCredentials: Boolean? = null,
    val headers: Map<String, String>? = null
)

/**
 * The serializer CafMediaInfoCustomDataSerializer reads the options element with.
 */
object CafMediaOptionsSerializer : KSerializer<CafMediaOptions> by CafMediaOptions.serializer()
