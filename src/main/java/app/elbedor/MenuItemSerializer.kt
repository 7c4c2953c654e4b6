/*
 * Decodes one JSON navigation-menu entry into a NavMenu with its icon label, display text, nested
 * page and two authentication flags. The nested page goes back through PageSerializer, and a
 * page's menu items come through this serializer, so pages and menus decode recursively. Every
 * field is guarded, so each failure becomes a default. Encoding throws.
 */
package app.elbedor

import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.control.model.NavMenu
import app.control.model.Page

object MenuItemSerializer : KSerializer<NavMenu> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "custom.elbedor.menu",
        builderAction = DescriptorBuilder.MENU_BUILDER
    )

    override fun deserialize(decoder: Decoder): NavMenu {
        val root = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val icon = runCatching {
            // The icon label is lowercased, for example "Home" becomes "home"; absent or
            // unreadable gives "".
            root.getValue("viaIconLabel").jsonPrimitive.content.lowercase()
        }.getOrDefault("")

        val title = runCatching {
            root.getValue("displayText").jsonPrimitive.content
        }.getOrDefault("")

        val page = runCatching {
            // If the page is missing, not an object or fails to decode at any depth, Page.DEFAULT
            // is used instead.
            Json.decodeFromJsonElement(PageSerializer, root.getValue("page").jsonObject)
        }.getOrElse { Page.DEFAULT }

        val hiddenWhenAuthenticated = runCatching {
            root.getValue("hiddenWhenAuth").jsonPrimitive.boolean
        }.getOrDefault(false)

        val requireAuthentication = runCatching {
            // Both flags default to false when the key is missing or not a boolean. The keys are
            // matched with exact case, so "requireauthentication" must be all lowercase.
            root.getValue("requireauthentication").jsonPrimitive.boolean
        }.getOrDefault(false)

        return NavMenu(
            title = title,
            icon = icon,
            page = page,
            hiddenWhenUserAuthenticated = hiddenWhenAuthenticated,
            requireAuthentication = requireAuthentication
        )
    }

    override fun serialize(encoder: Encoder, value: NavMenu) {
        // Always throws; menu entries are only ever decoded.
        throw IllegalStateException("Serialization is not supported")
    }
}
