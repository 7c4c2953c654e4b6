/*
 * Converts JSON into a BcovVideo and an ActiveSubscriptionResponse. BcovVideoSerializer reads
 * shared fields from the root object. It takes the text fields from the "variants" entry whose
 * language prefix equals localeCode, falling back to the root object. It then merges custom fields
 * from the variant and the root. ResponseSerializer decodes each entry of a "subscriptions" array
 * through AppJson with the given SubscriptionSerializer. Each serialize writes only the elements
 * its descriptor declares, in descriptor index order.
 */
package app.serializers

import app.decoding.asJsonDecoder
import app.json.AppJson
import app.model.BcovVideo
import app.serialization.toJsonDecoder
import app.subscription.serialization.SubscriptionSerializer
import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Safely extracts a string value from JSON, returning empty string when the key is missing or not a primitive.
 */
private fun JsonObject.parseStringField(key: String): String {
    return runCatching { this[key]!!.jsonPrimitive.content }.getOrDefault("")
}

class BcovVideoSerializer(private val localeCode: String) : KSerializer<BcovVideo> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("app1001.common.service.brightcove.model.BCOVVideo") {
            element<String>("id")
            element<String>("name")
            element<String>("description")
            element<String>("longDescription")
            element<Boolean>("offlineEnabled")
            element<String>("publishedAt")
            element<String>("updatedAt")
            element<String>("referenceId")
            element<LinkedHashMap<String, String>>("customFields")
        }

    override fun deserialize(decoder: Decoder): BcovVideo {
        val json = decoder.asJsonDecoder().decodeJsonElement().jsonObject

        // Parse variants by language prefix; a later variant with the same prefix replaces an earlier one
        val variants = json["variants"]?.jsonArray
            ?.associateBy { it.jsonObject["language"]?.jsonPrimitive?.content?.split("-")?.firstOrNull() ?: "" }
            ?.filterKeys { it.isNotEmpty() }
            .orEmpty()

        val id = json.parseStringField("id")
        // .long parses the primitive's content, so a quoted "120" also gives 120. A missing,
        // fractional or non-numeric value gives 0.
        val duration = runCatching { json["duration"]!!.jsonPrimitive.long }.getOrDefault(0L)
        // A missing value, or one that isn't true or false, gives false.
        val offlineEnabled = runCatching {
            json["offline_enabled"]!!.jsonPrimitive.boolean
        }.getOrDefault(false)
        val publishedAt = json.parseStringField("published_at")
        val updatedAt = json.parseStringField("updated_at")
        val referenceId = json.parseStringField("reference_id")

        // variants is keyed by the text before the first hyphen of "language", so "fr-CA" becomes
        // "fr". Entries without a language are dropped. localeCode must be a bare prefix such as
        // "fr". If nothing matches, the text and custom fields come from the root object.
        val variantJson = variants[localeCode]?.jsonObject ?: json
        // There is no per-field fallback. If the matched variant has no "name", name is "" even
        // when the root object has one.
        val name = variantJson.parseStringField("name")
        val description = variantJson.parseStringField("description")
        val longDescription = variantJson.parseStringField("long_description")

        // Merge custom fields: variant-level takes precedence, then root-level fallback
        val customFields = (
            variantJson["custom_fields"]?.jsonObject?.mapValues {
                // This isn't wrapped in runCatching, so an object or array value here throws out
                // of deserialize.
                it.value.jsonPrimitive.content
            } ?: emptyMap()
        ).toMutableMap()
        json["custom_fields"]?.jsonObject?.forEach { (key, value) ->
            if (!customFields.containsKey(key)) {
                customFields[key] = value.jsonPrimitive.content
            }
        }

        // languageCode is always "" here. duration and languageCode have no descriptor element, so
        // serialize doesn't write them.
        return BcovVideo(
            id = id,
            name = name,
            description = description,
            longDescription = longDescription,
            duration = duration,
            offlineEnabled = offlineEnabled,
            publishedAt = publishedAt,
            updatedAt = updatedAt,
            referenceId = referenceId,
            customFields = customFields,
            languageCode = "",
        )
    }

    override fun serialize(encoder: Encoder, value: BcovVideo) {
        val out = encoder.beginStructure(descriptor)
        out.encodeStringElement(descriptor, 0, value.id)
        out.encodeStringElement(descriptor, 1, value.name)
        out.encodeStringElement(descriptor, 2, value.description)
        out.encodeStringElement(descriptor, 3, value.longDescription)
        out.encodeBooleanElement(descriptor, 4, value.offlineEnabled)
        out.encodeStringElement(descriptor, 5, value.publishedAt)
        out.encodeStringElement(descriptor, 6, value.updatedAt)
        out.encodeStringElement(descriptor, 7, value.referenceId)
        // Index 8 holds the custom fields as a string-to-string map, matching the map element
        // declared last in the descriptor.
        out.encodeSerializableElement(
            descriptor,
            8,
            MapSerializer(String.serializer(), String.serializer()),
            value.customFields,
        )
        out.endStructure(descriptor)
    }
}

/**
 * Holds a list of subscriptions. Each item's format is defined by the SubscriptionSerializer it is
 * given.
 */
class ResponseSerializer(private val innerSerializer: SubscriptionSerializer) : KSerializer<ActiveSubscriptionResponse> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elbedor.subscription.list") {
            // The element descriptor comes from the inner serializer, so the list's item shape
            // follows SubscriptionSerializer.
            element("subscriptions", ListSerializer(innerSerializer).descriptor)
        }

    override fun deserialize(decoder: Decoder): ActiveSubscriptionResponse {
        val o = decoder.toJsonDecoder().decodeJsonElement().jsonObject
        // Each element is decoded with AppJson, not the incoming decoder, so AppJson's settings
        // apply. A missing "subscriptions" key gives an empty list, while a non-array value
        // throws.
        val subscriptions = o["subscriptions"]?.jsonArray?.map { element ->
            AppJson.decodeFromJsonElement(innerSerializer, element)
        }.orEmpty()
        return ActiveSubscriptionResponse(subscriptions)
    }

    override fun serialize(encoder: Encoder, value: ActiveSubscriptionResponse) {
        // Subscriptions are written as the single subscriptions element the descriptor declares.
        val composite = encoder.beginStructure(descriptor)
        // Unlike deserialize, this writes through the given encoder, so AppJson's settings aren't
        // involved.
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(innerSerializer), value.subscriptions)
        composite.endStructure(descriptor)
    }
}
