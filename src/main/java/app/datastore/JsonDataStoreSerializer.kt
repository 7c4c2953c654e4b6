/*
 * Adapts kotlinx.serialization JSON to DataStore's Serializer, so each store keeps one typed value
 * in its own file. The three objects fix the value's type and the value DataStore returns while no
 * file exists yet. Reading decodes the whole file as UTF-8 text, and writing replaces it with the
 * full encoded value.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Stores one value as JSON in a DataStore file; an unreadable file is a [CorruptionException].
 */
open class JsonDataStoreSerializer<T>(
    private val serializer: KSerializer<T>,
    override val defaultValue: T,
) : Serializer<T> {
    /**
     * Unknown keys are ignored, so a file holding fields this model lacks still reads. Default
     * values are written out, so every field is always in the file.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    override suspend fun readFrom(input: InputStream): T =
        try {
            // The whole stream is read into memory before decoding starts.
            json.decodeFromString(serializer, input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            // Only decoding errors become a CorruptionException, which DataStore passes to a
            // corruption handler if one is set; I/O errors pass through unchanged.
            throw CorruptionException("Cannot read the stored value.", e)
        }

    override suspend fun writeTo(t: T, output: OutputStream) {
        // The stream is written to but never closed, because DataStore owns it.
        output.write(json.encodeToString(serializer, t).encodeToByteArray())
    }
}

/** The stored CMS application configuration. */
object SessionSerializer : JsonDataStoreSerializer<ApplicationConfiguration>(
    ApplicationConfiguration.serializer(), ApplicationConfiguration.EMPTY
)

/** The stored Mika configuration. */
object SettingsSerializer : JsonDataStoreSerializer<MikaConfigurationResponse>(
    MikaConfigurationResponse.serializer(), MikaConfigurationResponse.EMPTY
)

/** The stored translation dictionary. */
object ProfileSerializer : JsonDataStoreSerializer<Map<String, String>>(
    MapSerializer(String.serializer(), String.serializer()), emptyMap()
)
