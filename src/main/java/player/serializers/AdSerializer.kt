/*
 * Encodes ad objects by copying their fields into a serializable surrogate class and writing that
 * surrogate with its generated serializer. One serializer class serves every ad type. The kind
 * passed at construction picks the branch in both the descriptor and serialize, so a subclass only
 * supplies a kind and the serialized class.
 */
package player.serializers

import ads.AdBreakData
import advertising.LinearAd
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The kind and serializedClass must agree: the descriptor takes its name from serializedClass,
 * while serialize casts values to the type that the kind's branch expects.
 */
internal sealed class AdSerializer<T : Any>(
    private val kind: SurrogateType,
    serializedClass: KClass<T>,
) : KSerializer<T> {
    /**
     * Built once per instance. The serial name is the class's simple name, and the surrogate's
     * descriptor is passed as a type parameter rather than as elements, so this descriptor
     * declares no elements of its own.
     */
    override val descriptor: SerialDescriptor = when (kind) {
        SurrogateType.AdBreak -> {
            buildClassSerialDescriptor(
                serialName = serializedClass.simpleName.toString(),
                typeParameters = *arrayOf(AdBreakSurrogate.serializer().descriptor),
            )
        }
        SurrogateType.LinearAd -> {
            buildClassSerialDescriptor(
                serialName = serializedClass.simpleName.toString(),
                typeParameters = *arrayOf(LinearAdSurrogate.serializer().descriptor),
            )
        }
    }

    /**
     * Copies the value's fields into the kind's surrogate and hands that to the surrogate's
     * serializer, so the encoded fields are the surrogate's fields.
     */
    override fun serialize(encoder: Encoder, value: T) {
        when (kind) {
            SurrogateType.AdBreak -> {
                // Precondition: with kind AdBreak the value must be an AdBreakData, or this cast
                // throws ClassCastException.
                val adBreak = value as AdBreakData
                val surrogate = AdBreakSurrogate(
                    id = adBreak.id,
                    scheduleTime = adBreak.scheduleTime,
                    ads = adBreak.ads,
                    replaceContentDuration = adBreak.replaceContentDuration,
                )
                encoder.encodeSerializableValue(AdBreakSurrogate.serializer(), surrogate)
            }
            SurrogateType.LinearAd -> {
                // The same precondition applies for LinearAd. All ten fields are copied one to
                // one.
                val linearAd = value as LinearAd
                val surrogate = LinearAdSurrogate(
                    width = linearAd.width,
                    height = linearAd.height,
                    contentType = linearAd.contentType,
                    id = linearAd.id,
                    mediaFileUrl = linearAd.mediaFileUrl,
                    skipOffset = linearAd.skipOffset,
                    data = linearAd.data,
                    duration = linearAd.duration,
                    clickThroughUrl = linearAd.clickThroughUrl,
                    trackingUrls = linearAd.trackingUrls,
                )
                encoder.encodeSerializableValue(LinearAdSurrogate.serializer(), surrogate)
            }
        }
    }

    override fun deserialize(decoder: Decoder): T {
        when (kind) {
            SurrogateType.AdBreak -> {
                throw NotImplementedError("Deserializing AdBreak not implemented")
            }
            SurrogateType.LinearAd -> {
                throw NotImplementedError("Deserializing DefaultLinearAd not implemented")
            }
        }
    }

    /**
     * The when expressions above are exhaustive over these values, so adding one forces new
     * branches there.
     */
    internal enum class SurrogateType {
        AdBreak,
        LinearAd,
    }
}
