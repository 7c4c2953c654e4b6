/*
 * Holds a source config, content ID and root folder for serialization. The internal constructor
 * takes a presence mask from decoding and throws on incomplete input, while the public constructor
 * sets the fields without checks. equals and hashCode both use all three fields. The companion
 * supplies a lazily built contextual serializer for sourceConfig.
 */
package player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable
internal class V2OfflineContentSurrogate {
    val sourceConfig: SourceConfig
    val contentID: String
    val rootFolder: String

    internal constructor(seen: Int, sourceConfig: SourceConfig, contentID: String, rootFolder: String) {
        // All three elements are required
        if (7 != (seen and 7)) {
            throwMissingFieldException(seen, 7, V2OfflineContentSurrogateSerializer.descriptor)
        }
        this.sourceConfig = sourceConfig
        this.contentID = contentID
        this.rootFolder = rootFolder
    }

    constructor(sourceConfig: SourceConfig, contentID: String, rootFolder: String) {
        this.sourceConfig = sourceConfig
        this.contentID = contentID
        this.rootFolder = rootFolder
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is V2OfflineContentSurrogate) {
            return false
        }
        if (sourceConfig != other.sourceConfig) {
            return false
        }
        if (contentID != other.contentID) {
            return false
        }
        if (rootFolder != other.rootFolder) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Computes (sourceConfig * 31 + contentID) * 31 + rootFolder over the field hashes, so
        // objects that are equal under equals get equal hashes.
        val result = (sourceConfig.hashCode() * 31 + contentID.hashCode()) * 31
        return rootFolder.hashCode() + result
    }

    override fun toString(): String {
        return "V2OfflineContentSurrogate(sourceConfig=$sourceConfig, contentID=$contentID, rootFolder=$rootFolder)"
    }

    companion object {
        @JvmField
        val cachedSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf<Lazy<KSerializer<*>>?>(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ContextualSerializer(SourceConfig::class) },
            null,
            null
        )
    }
}
