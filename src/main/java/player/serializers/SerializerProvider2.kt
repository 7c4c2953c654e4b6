/*
 * Builds a serializer on demand, choosing it by the integer kind fixed at construction, so one
 * class can serve as the factory for many lazily created serializers. Each invoke call constructs
 * a new instance, and nothing is cached here. Several kinds yield equal serializers, such as 3 and
 * 14, or 12 and 15. Many kinds wrap a type in a ContextualSerializer, and a polymorphic fallback
 * is passed only where shown.
 */
package player.serializers

import Ie.ContextualSerializer
import Ie.PolymorphicSerializer
import Ie.SealedClassSerializer
import Me.ReferenceArraySerializer
import Me.StringSerializer
import ad.Function0
import ads2.AdData
import ads2.AdElement
import ads2.AdItem
import android.graphics.Bitmap
import android.net.Uri
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceAdaptationConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceNetworkConfig
import com.bitmovin.player.api.vr.VrConfig
import media.MediaElement
import vast.MediaFileDeliveryType
import vast.VastData
import vast.VastDetails
import vast.VastEntry
import vast.VastInfo
import vast.VastItem

/** Creates one of the serializers below when invoked; [kind] selects which one. */
class SerializerProvider2(@JvmField val kind: Int) : Function0<Any> {
  /**
   * Kind is matched exactly; any value without a branch, negative ones included, falls through to
   * the Bitmap serializer at the end.
   */
  override fun invoke(): Any = when (kind) {
    0 -> ContextualSerializer(Uri::class, null, arrayOf())
    1 -> Me.d_2(
      ContextualSerializer(AdItem::class, PolymorphicSerializer(AdItem::class, arrayOf<Annotation>()), arrayOf()),
      0
    )
    2 -> ContextualSerializer(VastItem::class, null, arrayOf())
    // Kinds 3 and 14 produce the same String array serializer, and kinds 5, 21 and 22 produce the
    // same wrapped StringSerializer.
    3 -> ReferenceArraySerializer(String::class, StringSerializer)
    4 -> Me.d_2(ContextualSerializer(VastItem::class, null, arrayOf()), 0)
    5 -> Me.d_2(StringSerializer, 0)
    6 -> ContextualSerializer(VastDetails::class, null, arrayOf())
    7 -> ContextualSerializer(VastInfo::class, null, arrayOf())
    8 -> Me.f0_2.f("com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType", MediaFileDeliveryType.values())
    9 -> ContextualSerializer(VastData::class, null, arrayOf())
    10 -> ContextualSerializer(VastEntry::class, null, arrayOf())
    11 -> ContextualSerializer(SourceConfig::class, null, arrayOf())
    // Kinds 12 and 15 both produce this array of MediaElement, with each element resolved
    // polymorphically.
    12 -> ReferenceArraySerializer(MediaElement::class, PolymorphicSerializer(MediaElement::class, arrayOf<Annotation>()))
    13 -> AdSourceType.serializer()
    14 -> ReferenceArraySerializer(String::class, StringSerializer)
    15 -> ReferenceArraySerializer(MediaElement::class, PolymorphicSerializer(MediaElement::class, arrayOf<Annotation>()))
    // Among the kinds that return a ContextualSerializer directly, this is the only one given a
    // fallback, built from a polymorphic AdElement serializer.
    16 -> ContextualSerializer(
      AdElement::class,
      Va.b_2.Z(PolymorphicSerializer(AdElement::class, arrayOf<Annotation>())),
      arrayOf()
    )
    17 -> ContextualSerializer(AdData::class, null, arrayOf())
    18 -> Me.d_2(ContextualSerializer(SubtitleTrack::class, null, arrayOf()), 0)
    19 -> ContextualSerializer(ThumbnailTrack::class, null, arrayOf())
    20 -> ContextualSerializer(VrConfig::class, null, arrayOf())
    21 -> Me.d_2(StringSerializer, 0)
    22 -> Me.d_2(StringSerializer, 0)
    23 -> Me.I_2(StringSerializer, StringSerializer, 1)
    24 -> ContextualSerializer(SourceLiveConfig::class, null, arrayOf())
    25 -> ContextualSerializer(SourceNetworkConfig::class, null, arrayOf())
    26 -> ContextualSerializer(SourceAdaptationConfig::class, null, arrayOf())
    // Subclasses and their serializers are paired by position, so reordering one array without the
    // other would attach each surrogate class to the wrong serializer.
    27 -> SealedClassSerializer(
      "com.bitmovin.player.json.serializers.SourceConfigSurrogateBase",
      SourceConfigSurrogateBase::class,
      arrayOf(SourceConfigSurrogate::class, AlternateSourceConfigSurrogate::class),
      arrayOf(SourceConfigSurrogateSerializer, AlternateSourceConfigSurrogateSerializer),
      arrayOf<Annotation>()
    )
    // Takes every ImaUiElement constant with its serial name, as kind 8 does for
    // MediaFileDeliveryType, then wraps the result the same way kinds 4, 5 and 18 wrap theirs.
    28 -> Me.d_2(Me.f0_2.f("com.bitmovin.player.api.advertising.ima.ImaUiElement", ImaUiElement.values()), 0)
    else -> ContextualSerializer(Bitmap::class, null, arrayOf())
  }
}
