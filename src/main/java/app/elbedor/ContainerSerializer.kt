/*
 * Decodes one JSON container object into a Container: its template, live flag, display text,
 * query, jump parameter id and nested asset items. Each item goes through AssetItemSerializer. The
 * raw template string picks both the container layout and the view-all flag. Several keys fall
 * back to empty or false values, but query and jumpParamId are read without a guard. Encoding
 * throws.
 */
package app.elbedor

import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.control.model.Container
import app.control.model.ContainerTemplate

object ContainerSerializer : KSerializer<Container> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "custom.elbedor.container",
        builderAction = DescriptorBuilder.CONTAINER_BUILDER
    )

    override fun deserialize(decoder: Decoder): Container {
        // Requires a JSON decoder, since the object is read as a tree rather than field by field.
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val template = runCatching {
            root.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        // An isLive that is absent or cannot be read as a boolean gives false.
        val isLive = runCatching {
            root.getValue("isLive").jsonPrimitive.boolean
        }.getOrDefault(false)

        val title = runCatching {
            root.getValue("displaytext").jsonPrimitive.content
        }.getOrDefault("")

        // Unlike the fields above, query and jumpParamId are not wrapped in runCatching, so a
        // present but non-primitive value throws out of deserialize.
        val queryElement = root["query"]
        val query = queryElement?.let { it.jsonPrimitive.content } ?: ""

        val jumpParamElement = root["jumpParamId"]
        val recommendationId = jumpParamElement?.let { it.jsonPrimitive.content } ?: ""

        // Any exception while decoding a single item, or an items value that is not an array,
        // turns the whole list into an empty list rather than dropping just the bad entry. The
        // items use the default Json instance, not the decoder's own configuration.
        val items = runCatching {
            val itemsElement = root["items"]
            if (itemsElement != null) {
                val array = itemsElement.jsonArray
                Json.decodeFromJsonElement(ListSerializer(AssetItemSerializer), array) ?: emptyList()
            } else {
                emptyList()
            }
        }.getOrDefault(emptyList())

        // Several strings share a layout. For example, "carousel-view-all-wide" maps to
        // CAROUSEL_WIDE, and "jump-portrait", an unknown string and an empty string all map to
        // CAROUSEL_PORTRAIT.
        val containerTemplate = when (template) {
            "carousel-portrait" -> ContainerTemplate.CAROUSEL_PORTRAIT
            "carousel-wide" -> ContainerTemplate.CAROUSEL_WIDE
            "carousel-view-all-portrait" -> ContainerTemplate.CAROUSEL_PORTRAIT
            "carousel-view-all-wide" -> ContainerTemplate.CAROUSEL_WIDE
            "carousel-category" -> ContainerTemplate.CAROUSEL_CATEGORY
            "carousel-categories" -> ContainerTemplate.CAROUSEL_CATEGORY
            "carousel-category-portrait" -> ContainerTemplate.CAROUSEL_CATEGORY_PORTRAIT
            "carousel-category-wide" -> ContainerTemplate.CAROUSEL_CATEGORY_WIDE
            "jump-portrait" -> ContainerTemplate.CAROUSEL_PORTRAIT
            "hero-banner" -> ContainerTemplate.HERO_BANNER
            "grid-horizontal-portrait" -> ContainerTemplate.GRID_HORIZONTAL_PORTRAIT
            "grid-horizontal-wide" -> ContainerTemplate.GRID_HORIZONTAL_WIDE
            "grid-vertical-portrait" -> ContainerTemplate.GRID_VERTICAL_PORTRAIT
            "grid-vertical-wide" -> ContainerTemplate.GRID_VERTICAL_WIDE
            "continue-watching" -> ContainerTemplate.CONTINUE_WATCHING
            else -> ContainerTemplate.CAROUSEL_PORTRAIT
        }

        return Container(
            title = title,
            template = containerTemplate,
            isViewAll = template.contains("view-all"),
            items = items,
            query = query,
            recommendationId = recommendationId,
            isLiveContent = isLive
        )
    }

    /**
     * Always throws; containers are only ever decoded.
     */
    override fun serialize(encoder: Encoder, value: Container) {
        throw IllegalStateException("Serialization is not supported")
    }
}
