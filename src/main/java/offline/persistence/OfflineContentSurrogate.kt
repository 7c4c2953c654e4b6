/*
 * Holds the decoded form of a stored offline content record: a content id, a root folder, a player
 * SourceConfig, parceled callback bytes and a version. While decoding,
 * OfflineContentSurrogateSerializer builds a bit mask of the elements it found and passes it to
 * the constructor. The constructor checks the required elements and sets version to 0 when it is
 * absent. Equality and hashing compare the byte array by content. The companion holds per-index
 * child serializers that the serializer reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offline.persistence

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.ContextualSerializer

@OptIn(InternalSerializationApi::class)
@Serializable(with = OfflineContentSurrogateSerializer::class)
internal class OfflineContentSurrogate {
    val contentId: String
    val parceledCallbacks: ByteArray
    val rootFolder: String
    val sourceConfig: SourceConfig
    val version: Int

    /**
     * Bit i of seen is set when element i was decoded. For example, seen 31 keeps the given
     * version, and seen 30 passes with version 0. Seen 26 lacks bit 2 (rootFolder) and fails the
     * check.
     */
    constructor(seen: Int, version: Int, contentId: String?, rootFolder: String?, sourceConfig: SourceConfig?, parceledCallbacks: ByteArray?) {
        // bits 1-4 mark the required elements; version (bit 0) is optional
        if (30 != (seen and 30)) {
            // Uses the descriptor to name each required element that is missing from seen.
            throwMissingFieldException(seen, 30, OfflineContentSurrogateSerializer.descriptor)
            throw NullPointerException()
        }
        if ((seen and 0x1) == 0) {
            this.version = 0
        } else {
            this.version = version
        }
        // Once the mask check passes, these values are non-null for decoded input, since each bit
        // is set right after its value is read. A direct caller that sets a bit but passes null
        // still gets a NullPointerException here.
        this.contentId = contentId!!
        this.rootFolder = rootFolder!!
        this.sourceConfig = sourceConfig!!
        this.parceledCallbacks = parceledCallbacks!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OfflineContentSurrogate) {
            return false
        }
        if (version != other.version) {
            return false
        }
        if (contentId != other.contentId) {
            return false
        }
        if (rootFolder != other.rootFolder) {
            return false
        }
        if (sourceConfig != other.sourceConfig) {
            return false
        }
        if (!parceledCallbacks.contentEquals(other.parceledCallbacks)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hash uses parceledCallbacks content, as equals compares that array by content.
        return (((version.hashCode() * 31 + contentId.hashCode()) * 31 + rootFolder.hashCode()) * 31 + sourceConfig.hashCode()) * 31 + parceledCallbacks.contentHashCode()
    }

    /**
     * The bytes are wrapped in ParceledOfflineContentCallbacks so that the array prints its
     * contents rather than an array identity.
     */
    override fun toString(): String {
        return "OfflineContentSurrogate(version=" + version + ", contentId=" + this.contentId + ", rootFolder=" + this.rootFolder + ", sourceConfig=" + sourceConfig + ", parceledCallbacks=" + ParceledOfflineContentCallbacks(this.parceledCallbacks) + ")"
    }

    companion object {
        // Child serializers by element index; only sourceConfig needs a lazily created one
        @JvmField
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ContextualSerializer(SourceConfig::class, null, emptyArray()) }, null)
    }
}
