package offline.persistence

import kotlinx.serialization.Serializable

/**
 * Serializable wrapper around the parceled offline content callbacks bytes.
 */
@Serializable(with = ParceledOfflineContentCallbacksSerializer::class)
internal class ParceledOfflineContentCallbacks(val data: ByteArray) {
    /**
     * data is compared by reference here, while hashCode uses content, so equal contents in
     * different arrays give equal hashes but unequal objects.
     */
    override fun equals(other: Any?): Boolean {
        return other is ParceledOfflineContentCallbacks && this.data == other.data
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        return "ParceledOfflineContentCallbacks(data=${data.contentToString()})"
    }
}
