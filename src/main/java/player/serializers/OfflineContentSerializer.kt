/*
 * Maps OfflineContent through V2OfflineContentSurrogate. serialize copies three of its values into
 * the surrogate. deserialize decodes the surrogate and rebuilds the content with
 * MathUtils.createOfflineContent. Sharing the surrogate's descriptor keeps the declared shape the
 * same as what is written.
 */
package player.serializers

import app.util.MathUtils
import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfflineContentSerializer : KSerializer<OfflineContent> {
    override val descriptor: SerialDescriptor = V2OfflineContentSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): OfflineContent {
        val surrogate = decoder.decodeSerializableValue(V2OfflineContentSurrogate.serializer())
        val contentId = surrogate.contentID
        // The factory takes the content id before the root folder, the reverse of the order the
        // surrogate constructor uses.
        return MathUtils.createOfflineContent(surrogate.sourceConfig, contentId, surrogate.rootFolder)
    }

    override fun serialize(encoder: Encoder, value: OfflineContent) {
        val rootFolder = value.b
        val contentId = value.c
        val sourceConfig = value.a
        encoder.encodeSerializableValue(V2OfflineContentSurrogate.serializer(), V2OfflineContentSurrogate(sourceConfig, rootFolder, contentId))
    }
}
