/*
 * Converts ThumbnailCueSurrogate to and from an eight-element structure in which start, end, url
 * and text are required and x, y, w and h are optional. Decoding records each index it meets as
 * one bit in a field. It then hands that field, together with the raw values, to a
 * ThumbnailCueSurrogate constructor. Encoding always writes the four required elements and leaves
 * out any coordinate equal to -1. The url element uses position 2 of
 * ThumbnailCueSurrogate.lazyChildSerializers in childSerializers, deserialize and serialize alike.
 */
package player.serializers

import android.net.Uri
import Ie.KSerializer
import Ie.UnknownFieldException
import Le.CompositeDecoder
import Le.Decoder
import Le.Encoder
import Me.DoubleSerializer
import Me.GeneratedSerializer
import Me.IntSerializer
import Me.PluginGeneratedSerialDescriptor
import Me.StringSerializer

internal object ThumbnailSurrogateSerializer : GeneratedSerializer<ThumbnailCueSurrogate> {
  /**
   * Passing this as the generated serializer links the descriptor to childSerializers; the order
   * of elements here fixes the indices used throughout.
   */
  override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailSurrogate", this, 8).also {
    it.addElement("start", false)
    it.addElement("end", false)
    it.addElement("url", false)
    it.addElement("text", false)
    it.addElement("x", true)
    it.addElement("y", true)
    it.addElement("w", true)
    it.addElement("h", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val targetSerializers = ThumbnailCueSurrogate.lazyChildSerializers
    // Order must match the descriptor: index 2 is url, and the rest are fixed primitive
    // serializers.
    return arrayOf(
      DoubleSerializer,
      DoubleSerializer,
      targetSerializers[2].value,
      StringSerializer,
      IntSerializer,
      IntSerializer,
      IntSerializer,
      IntSerializer,
    )
  }

  override fun deserialize(decoder: Decoder): ThumbnailCueSurrogate {
    val desc = descriptor
    val decoder = decoder.beginStructure(desc)

    val targetSerializers = ThumbnailCueSurrogate.lazyChildSerializers
    // Bit n is set when element n is read; for example, reading start, end, url, text and x gives
    // 0x1F.
    var bitField = 0

    var startTime = 0.0
    var endTime = 0.0
    var url: Uri? = null
    var text: String? = null
    var x = 0
    var y = 0
    var width = 0
    var height = 0

    var readElements = true
    while (readElements) {
      when (val index = decoder.decodeElementIndex(desc)) {
        CompositeDecoder.DECODE_DONE -> readElements = false
        0 -> {
          startTime = decoder.decodeDoubleElement(desc, 0)
          bitField = bitField or 0x00000001
        }
        1 -> {
          endTime = decoder.decodeDoubleElement(desc, 1)
          bitField = bitField or 0x00000002
        }
        2 -> {
          // The url decoded so far is passed in as the previous value, so a repeated url element
          // is decoded with the earlier one available.
          url = decoder.decodeSerializableElement(desc, 2, targetSerializers[2].value, url)
          bitField = bitField or 0x00000004
        }
        3 -> {
          text = decoder.decodeStringElement(desc, 3)
          bitField = bitField or 0x00000008
        }
        4 -> {
          x = decoder.decodeIntElement(desc, 4)
          bitField = bitField or 0x00000010
        }
        5 -> {
          y = decoder.decodeIntElement(desc, 5)
          bitField = bitField or 0x00000020
        }
        6 -> {
          width = decoder.decodeIntElement(desc, 6)
          bitField = bitField or 0x00000040
        }
        7 -> {
          height = decoder.decodeIntElement(desc, 7)
          bitField = bitField or 0x00000080
        }
        else -> throw UnknownFieldException(index)
      }
    }

    decoder.endStructure(desc)

    // The constructor taking the bit field checks for missing fields and applies the defaults.
    return ThumbnailCueSurrogate(
      bitField,
      startTime,
      endTime,
      url,
      text,
      x,
      y,
      width,
      height,
    )
  }

  override fun serialize(encoder: Encoder, value: ThumbnailCueSurrogate) {
    val desc = descriptor
    val compositeEncoder = encoder.beginStructure(desc)

    compositeEncoder.encodeDoubleElement(desc, 0, value.startTime)
    compositeEncoder.encodeDoubleElement(desc, 1, value.endTime)
    compositeEncoder.encodeSerializableElement(desc, 2, ThumbnailCueSurrogate.lazyChildSerializers[2].value, value.uri)
    compositeEncoder.encodeStringElement(desc, 3, value.text)
    // A coordinate of -1 is left out. On decoding, that coordinate's bit then stays clear (0x10
    // for x) and its local stays 0, so the bit-field constructor decides the resulting value.
    if (value.x != -1) {
      compositeEncoder.encodeIntElement(desc, 4, value.x)
    }
    if (value.y != -1) {
      compositeEncoder.encodeIntElement(desc, 5, value.y)
    }
    if (value.width != -1) {
      compositeEncoder.encodeIntElement(desc, 6, value.width)
    }
    if (value.height != -1) {
      compositeEncoder.encodeIntElement(desc, 7, value.height)
    }

    compositeEncoder.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = Me.f0_2.b
}
