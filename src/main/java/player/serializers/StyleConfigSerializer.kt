/*
 * Converts StyleConfig to and from a six-element structure in which every element is optional.
 * Decoding starts from the defaults and overwrites only what the input contains. The defaults are
 * ux true, the asset css and js paths, no supplemental css, hideFirstFrame false and
 * ScalingMode.Fit. Encoding leaves out each value equal to its default unless the format asks for
 * defaults, so the default literals in deserialize and serialize must stay in sync.
 */
package player.serializers

import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.createSimpleEnumSerializer
import com.bitmovin.player.api.ui.ScalingMode

object StyleConfigSerializer : KSerializer<StyleConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.ui.StyleConfig", null, 6).apply {
        addElement("ux", true)
        addElement("css", true)
        addElement("supplemental_css", true)
        addElement("js", true)
        addElement("hideFirstFrame", true)
        addElement("scalingMode", true)
    }

    override fun deserialize(decoder: Decoder): StyleConfig {
        return decoder.decodeStructure(descriptor) {
            var css: String? = "file:///android_asset/bitmovinplayer-ui.css"
            var ux: Boolean? = true
            var supplementalCss: String? = null
            var js: String? = "file:///android_asset/bitmovinplayer-ui.js"
            var hideFirstFrame: Boolean? = false
            var scalingMode: ScalingMode? = ScalingMode.Fit
            var done = false
            while (!done) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> ux = decodeBooleanElement(descriptor, 0)
                    1 -> css = decodeStringElement(descriptor, 1)
                    // supplemental_css is the only element that may carry an explicit null.
                    2 -> supplementalCss = decodeNullableSerializableElement(descriptor, 2, String.serializer(), supplementalCss)
                    3 -> js = decodeStringElement(descriptor, 3)
                    4 -> hideFirstFrame = decodeBooleanElement(descriptor, 4)
                    5 -> scalingMode = decodeSerializableElement(descriptor, 5, createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), scalingMode)
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // None of these !! can fail: each local starts non-null and each decode call yields a
            // non-null value. supplementalCss is the exception and may stay null.
            StyleConfig(ux!!, css!!, supplementalCss, js!!, hideFirstFrame!!, scalingMode!!)
        }
    }

    override fun serialize(encoder: Encoder, value: StyleConfig) {
        encoder.encodeStructure(descriptor) {
            // ux defaults to true, so it is written only when false. hideFirstFrame below defaults
            // to false and is written only when true.
            if (shouldEncodeElementDefault(descriptor, 0) || !value.ux) {
                encodeBooleanElement(descriptor, 0, value.ux)
            }
            // This path must match the initial css value in deserialize exactly. Otherwise every
            // config would carry css on output, and defaults would no longer round-trip as
            // omitted.
            if (shouldEncodeElementDefault(descriptor, 1) || value.css != "file:///android_asset/bitmovinplayer-ui.css") {
                encodeStringElement(descriptor, 1, value.css)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.supplementalCss != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.supplementalCss)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.js != "file:///android_asset/bitmovinplayer-ui.js") {
                encodeStringElement(descriptor, 3, value.js)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.hideFirstFrame) {
                encodeBooleanElement(descriptor, 4, value.hideFirstFrame)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.scalingMode != ScalingMode.Fit) {
                encodeSerializableElement(descriptor, 5, createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), value.scalingMode)
            }
        }
    }
}
