/*
 * Supplies ClearKey license bytes to a DRM callback from a stored JSON string. The string is
 * either passed in directly or built from a ClearKeyConfig as a temporary key set whose entries
 * carry a placeholder. getKeyRequest parses the platform's request, takes the first key id and
 * substitutes it into the stored text. Provisioning is not supported.
 */
package app.drm

import C2.DrmCallback
import C2.KeyRequest
import C2.ProvisionRequest
import com.bitmovin.player.api.drm.ClearKeyConfig
import e9.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import tracking.toJsonElement
import java.util.UUID

class ClearKeyRequest : DrmCallback {
    val mode: Int
    var licenseJson: String? = null

    /**
     * The no-argument form leaves licenseJson null until it is assigned.
     */
    constructor() {
        mode = 0
    }

    constructor(licenseKeyLoadData: String?, mode: Int) {
        this.mode = mode
        licenseJson = licenseKeyLoadData
    }

    constructor(config: ClearKeyConfig) {
        mode = 3
        // Each config.f entry is serialized with the placeholder marker so the key id can be
        // filled in per request.
        licenseJson = buildJsonObject {
            put("type", "temporary")
            val keys = buildJsonArray {
                for (entry in config.f) {
                    add(entry.toJsonElement("{{BIT-PLACEHOLDER}}"))
                }
            }
            put("keys", keys)
        }.toString()
    }

    override fun getKeyRequest(uuid: UUID, request: KeyRequest): ByteArray {
        val requestData = json.decodeFromString<JsonElement>(String(request.data))
        // Only the first requested id is used: {"kids":["a","b"]} yields "a". Without a "kids"
        // field the placeholder becomes an empty string.
        val kid = when {
            requestData is JsonObject && "kids" in requestData -> (requestData["kids"] as JsonArray)[0].jsonPrimitive.content
            else -> ""
        }
        // The stored license contains a placeholder where the requested key id goes
        return licenseJson?.replace("{{BIT-PLACEHOLDER}}", kid)?.toByteArray()!!
    }

    override fun getProvisionRequest(uuid: UUID, request: ProvisionRequest): ByteArray {
        throw UnsupportedOperationException()
    }

    // Only instances created with mode 2 print their stored text
    override fun toString(): String = when (mode) {
        2 -> licenseJson!!
        else -> super.toString()
    }

    /**
     * Returns licenseJson unchanged, read on the IO dispatcher, or null if it was never set.
     */
    suspend fun fetchKeys(): String? {
        return withContext(Dispatchers.IO) { licenseJson }
    }

}
