/*
 * Converts DownloadFinishedRecord to and from a seven-element structure: download type, url,
 * redirect location, time, HTTP status, size and success flag. Decoding takes elements in any
 * order, records each in a bitmask, and builds the record only when all seven were seen.
 * lastRedirectLocation must be present but may be null. Encoding always writes all seven in
 * descriptor order. The download type goes through a simple enum serializer that is built on each
 * call, so deserialize and serialize must pass the same serial name and constant list.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.DownloadFinishedRecord
import player.source.DownloadSourceType

object DownloadFinishedEventSerializer : KSerializer<DownloadFinishedRecord> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DownloadFinished", null, 7).apply {
        addElement("downloadType", false)
        addElement("url", false)
        addElement("lastRedirectLocation", false)
        addElement("downloadTime", false)
        addElement("httpStatus", false)
        addElement("size", false)
        addElement("isSuccess", false)
    }

    override fun deserialize(decoder: Decoder): DownloadFinishedRecord = decoder.decodeStructure(descriptor) {
        var url: String? = null
        var lastRedirectLocation: String? = null
        var downloadTime = 0.0
        var size = 0L
        var httpStatus = 0
        var downloadType: DownloadSourceType? = null
        var isSuccess = false
        // one bit per decoded element; all seven are required
        var seen = 0
        var done = false
        while (!done) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    downloadType =
                            decodeSerializableElement(descriptor, 0, createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", DownloadSourceType.values()), downloadType)
                    seen = seen or 1
                }
                1 -> {
                    url = decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    lastRedirectLocation = decodeNullableSerializableElement(descriptor, 2, String.serializer(), lastRedirectLocation)
                    seen = seen or 4
                }
                3 -> {
                    downloadTime = decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    httpStatus = decodeIntElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    // Size is carried as a Long, so values beyond the Int range survive the round
                    // trip.
                    size = decodeLongElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    isSuccess = decodeBooleanElement(descriptor, 6)
                    seen = seen or 0x40
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(index)
            }
        }
        // 127 covers bits 0 to 6, one per element. Example: a record lacking httpStatus (index 4,
        // bit 0x10) leaves seen at 127 minus 16 = 111. That fails the check and raises the
        // missing-field exception naming the element.
        if ((seen and 127) != 127) {
            throwMissingFieldException(seen, 127, descriptor)
        }
        DownloadFinishedRecord(downloadType, url, lastRedirectLocation, downloadTime, httpStatus, size, isSuccess)
    }

    override fun serialize(encoder: Encoder, value: DownloadFinishedRecord) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", DownloadSourceType.values()), value.downloadType)
        encodeStringElement(descriptor, 1, value.url)
        encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.lastRedirectLocation)
        encodeDoubleElement(descriptor, 3, value.downloadTime)
        encodeIntElement(descriptor, 4, value.httpStatus)
        encodeLongElement(descriptor, 5, value.size)
        encodeBooleanElement(descriptor, 6, value.isSuccess)
    }
}
