/*
 * Decodes one JSON asset object into an AssetItem by reading its displaytext, actiondata, template
 * and first image fileUrl straight from the JSON tree. The id, template and image URL fall back to
 * an empty string on any failure, but a displaytext that is present and not a primitive makes
 * decoding throw. The template string then picks the asset type. Encoding throws, so this
 * serializer only reads.
 */
package app.elbedor

import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.control.model.AssetItem
import app.control.model.AssetType2 as AssetType

object AssetItemSerializer : KSerializer<AssetItem> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "AssetItem",
        builderAction = DescriptorBuilder.ASSET_BUILDER
    )

    override fun deserialize(decoder: Decoder): AssetItem {
        // The cast fails for any decoder that is not a JSON decoder, so this serializer only works
        // with a Json format.
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        val titleElement = root["displaytext"]
        val title = titleElement?.let { it.jsonPrimitive.content } ?: ""

        val id = runCatching {
            root.getValue("actiondata").jsonPrimitive.content
        }.getOrDefault("")

        val template = runCatching {
            root.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        val imageUrl = runCatching {
            // Only the first entry of the image array is used; an empty array or an entry with no
            // fileUrl gives "".
            val element = root.getValue("image").jsonArray.firstOrNull()
            if (element != null) {
                val url = element.jsonObject["fileUrl"]
                if (url != null) url.jsonPrimitive.content else ""
            } else {
                ""
            }
        }.getOrDefault("")

        // A missing or unknown template, which arrives here as "" or an unmatched string, becomes
        // MOVIE.
        val assetType = when (template) {
            "movie" -> AssetType.MOVIE
            "series" -> AssetType.SHOW
            "season" -> AssetType.SEASON
            "episode" -> AssetType.EPISODE
            "category" -> AssetType.CATEGORY
            else -> AssetType.MOVIE
        }

        return AssetItem(
            type = assetType,
            id = id,
            title = title,
            imageUrl = imageUrl
        )
    }

    override fun serialize(encoder: Encoder, value: AssetItem) {
        // Always throws, so AssetItem values can be read from JSON but never written back.
        throw IllegalStateException("Serialization is not supported")
    }
}
