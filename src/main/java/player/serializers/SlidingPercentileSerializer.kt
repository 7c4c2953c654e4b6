/*
 * Converts BandwidthEstimationMode.SlidingPercentile to and from a structure of maxSampleCount and
 * percentile. Both fields are optional, with defaults of 5 and 0.7. Decoding substitutes the
 * default for any field that never arrived. Encoding skips a field equal to its default unless the
 * format asks for defaults to be written.
 */
package player.serializers

import com.bitmovin.player.api.BandwidthEstimationMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SlidingPercentileSerializer : KSerializer<BandwidthEstimationMode.SlidingPercentile> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.BandwidthEstimationMode.SlidingPercentile", null, 2).apply {
    addElement("maxSampleCount", true)
    addElement("percentile", true)
  }

  override fun deserialize(decoder: Decoder): BandwidthEstimationMode.SlidingPercentile {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0 = 0
    var i1 = 0.0
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeIntElement(descriptor, index)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeDoubleElement(descriptor, index)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Each field has its own bit. Input holding only a percentile of 0.9 gives a mask of 2, so
    // maxSampleCount falls back to 5 while percentile stays 0.9.
    return BandwidthEstimationMode.SlidingPercentile(
      maxSampleCount = if (bitMask0 and 1 == 0) 5 else i0,
      percentile = if (bitMask0 and 2 == 0) 0.7 else i1
    )
  }

  override fun serialize(encoder: Encoder, value: BandwidthEstimationMode.SlidingPercentile) {
    val output = encoder.beginStructure(descriptor)
    output.let {
      if (it.shouldEncodeElementDefault(descriptor, 0) || value.maxSampleCount != 5) it.encodeIntElement(descriptor, 0, value.maxSampleCount)
    }
    output.let {
      // A percentile of 0.7 is omitted unless defaults are encoded, and decoding that output
      // restores 0.7 through the fallback in deserialize.
      if (it.shouldEncodeElementDefault(descriptor, 1) || value.percentile.compareTo(0.7) != 0) it.encodeDoubleElement(descriptor, 1, value.percentile)
    }
    output.endStructure(descriptor)
  }
}
