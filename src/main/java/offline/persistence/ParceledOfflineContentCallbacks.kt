package offline.persistence

import kotlinx.serialization.Serializable

/**
 * Serializable wrapper around the parceled offline content callbacks bytes.
 */
@Serializable(with = ParceledOfflineContentCallbacksSerializer::class)
internal class ParceledOfflineContentCallbacks(val data: ByteArray) {
    /**
     * data is compared by content, as hashCode uses content.
     */
    override fun equals(other: Any?): Boolean {
        return other is ParceledOfflineContentCallbacks && this.data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        return "ParceledOfflineContentCallbacks(data=${data.contentToString()})"
    }
}
