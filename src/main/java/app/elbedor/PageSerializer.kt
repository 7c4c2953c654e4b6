/*
 * Decodes one JSON page object into a Page with its id, template, title, content text, menu
 * entries, containers and theme colors. Menu entries go through MenuItemSerializer and containers
 * through ContainerSerializer, each of which decodes its own nested values. Menu and theme
 * failures fall back to empty values, while failures in the containers propagate. Encoding throws.
 */
package app.elbedor

import android.graphics.Color
import kotlinx.serialization.json.JsonDecoder
import parsing.appJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.control.model.Page
import app.control.model.PageTemplate

object PageSerializer : KSerializer<Page> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "custom.elbedor.page",
        builderAction = DescriptorBuilder.PAGE_BUILDER
    )

    override fun deserialize(decoder: Decoder): Page {
        // Requires a JSON decoder because the page is read as a tree.
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val documentIdElement = root["documentId"]
        var pageId: String? = documentIdElement?.let { it.jsonPrimitive.content }
        // Turning null into "" lets a missing documentId and an empty one take the same fallback
        // path below.
        if (pageId == null) pageId = ""
        // Fall back to the id in the "_meta" object when no document id is given
        if (pageId.length == 0) {
            // An empty documentId also triggers the fallback. For example,
            // {"documentId":"","_meta":{"id":"p1"}} gives "p1", and a page with neither value gets
            // "".
            val metaElement = root["_meta"]
            pageId = metaElement?.let {
                val idElement = it.jsonObject["id"]
                idElement?.let { inner -> inner.jsonPrimitive.content } ?: ""
            } ?: ""
        }

        val template = runCatching {
            root.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        val titleElement = root["displayText"]
        // displayText and contentText are read without runCatching, so a present but non-primitive
        // value throws.
        val title = titleElement?.let { it.jsonPrimitive.content } ?: ""

        val contentTextElement = root["contentText"]
        val contentText = contentTextElement?.let { it.jsonPrimitive.content } ?: ""

        val menuItems = runCatching {
            val menuElement = root["menu"]
            menuElement?.let {
                val itemsElement = it.jsonObject["items"]
                itemsElement?.let { elem ->
                    val array = elem.jsonArray
                    // Menu items are decoded with appJson, while containers use the default Json.
                    // Any failure anywhere in the menu yields an empty list.
                    appJson.decodeFromJsonElement(ListSerializer(MenuItemSerializer), array) ?: emptyList()
                } ?: emptyList()
            } ?: emptyList()
        }.getOrDefault(emptyList())

        val containersElement = root["containers"]
        // No runCatching here: a non-array containers value, or an exception from
        // ContainerSerializer such as a non-primitive query, fails the whole page.
        val containerList = if (containersElement != null) {
            val array = containersElement.jsonArray
            Json.decodeFromJsonElement(ListSerializer(ContainerSerializer), array) ?: emptyList()
        } else {
            emptyList()
        }

        // Every theme entry except "_meta" and "title" is a color string
        val colorsMap = runCatching {
            val themeElement = root["theme"]
            if (themeElement != null) {
                themeElement.jsonObject
                    .filterKeys { it != "_meta" && it != "title" }
                    .mapValues { Color.parseColor(it.value.jsonPrimitive.content).toLong() }
            } else {
                emptyMap()
            }
        }.getOrDefault(emptyMap())

        // A missing or unknown template maps to EMPTY; "more-section" maps to MORE_SETTINGS and
        // "terms" to TERMS_AND_COND.
        val pageTemplate = when (template) {
            "show-detail" -> PageTemplate.SHOW_DETAIL
            "movie-detail" -> PageTemplate.MOVIE_DETAIL
            "category" -> PageTemplate.CATEGORY
            "modular-ui" -> PageTemplate.MODULAR
            "more" -> PageTemplate.MORE
            "more-section" -> PageTemplate.MORE_SETTINGS
            "help" -> PageTemplate.HELP
            "sign-in" -> PageTemplate.SIGN_IN
            "search" -> PageTemplate.SEARCH
            "language-selector" -> PageTemplate.LANGUAGE_SELECTOR
            "profile" -> PageTemplate.PROFILE
            "program-detail" -> PageTemplate.PROGRAM_DETAIL
            "terms" -> PageTemplate.TERMS_AND_COND
            "downloads" -> PageTemplate.DOWNLOADS
            "view-all" -> PageTemplate.VIEW_ALL
            "filter" -> PageTemplate.FILTER
            "my-content" -> PageTemplate.MY_CONTENT
            "epg" -> PageTemplate.EPG
            else -> PageTemplate.EMPTY
        }

        return Page(
            id = pageId,
            title = title,
            template = pageTemplate,
            contentText = contentText,
            menuItems = menuItems,
            containerList = containerList,
            colorsMap = colorsMap
        )
    }

    /**
     * Always throws; pages are only ever decoded.
     */
    override fun serialize(encoder: Encoder, value: Page) {
        throw IllegalStateException("Serialization is not supported")
    }
}
