package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * All fields default to null, so an empty object decodes with drm, metadata and options all null.
 */
@Serializable(with = CafMediaInfoCustomDataSerializer::class)
data class CafMediaInfoCustomData(
    val drm: CafDrmConfig? = null,
    val metadata: Map<String, String>? = null,
    val options: CafMediaOptions? = null
) {
    // Used by the serializer: fields whose bit is unset in seen stay null
    constructor(
        seen: Int,
        drm: CafDrmConfig?,
        metadata: Map<String, String>?,
        options: CafMediaOptions?
    ) : this(
        if ((seen and 1) == 0) null else drm,
        if ((seen and 2) == 0) null else metadata,
        if ((seen and 4) == 0) null else options
    )

    override fun toString(): String =
        "CAFMediaInfoCustomData(drm=$drm, metadata=$metadata, options=$options)"

    /**
     * Only metadata needs a shared serializer. drm and options use their own serializer objects,
     * hence the null slots.
     */
    companion object {
        @JvmField
        val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)

        /**
         * The load's custom data for the receiver: the stream's key id and content token (when
         * known) and the content-type flags, as metadata.
         */
        fun buildCustomData(kid: String?, token: String?, isStarzplay: Boolean, isWide: Boolean): JSONObject {
            val metadata = buildMap {
                kid?.let { put("kid", it) }
                token?.let { put("token", it) }
                put("isStarzplay", isStarzplay.toString())
                put("isWide", isWide.toString())
            }
            return JSONObject(Json.encodeToString(CafMediaInfoCustomDataSerializer, CafMediaInfoCustomData(metadata = metadata)))
        }
    }
}
