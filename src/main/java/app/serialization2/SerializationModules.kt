/*
 * Builds the kotlinx.serialization setup shared by the Json instances declared at the end, pairing
 * player events, player and source configs, ad models, timed-metadata frames and Android types
 * with hand-written serializers. configureJson fills one SerializersModule in two layers:
 * contextual entries, which serve a property or lookup whose static type is exactly that class,
 * and polymorphic entries, which let a value declared as a base type be written with a class
 * discriminator and read back by it. registerPolymorphicSubclasses spreads one subclass and
 * serializer pair over several base types, giving each base its own scope. The finished module is
 * assigned to the JsonBuilder, and each lazy value builds its own Json from this setup on first
 * use.
 */
package app.serialization2

import app.content.LabeledItem
import audio.AudioQuality
import geometry.Vector3
import source.MediaSource
import thumbnail.ThumbnailInfo
import video.VideoQuality
import meta.Metadata
import meta.MetadataInfo
import id3.ApicFrame
import id3.BinaryFrame
import id3.ChapterFrame
import id3.ChapterTocFrame
import id3.CommentFrame
import id3.GeobFrame
import id3.PrivFrame
import id3.SubFrame
import id3.TextInformationFrame
import id3.UrlLinkFrame
import ad.metadata.AdSurvey
import ad.metadata.AdSystem
import ad.metadata.Advertiser
import ad.metadata.Creative
import ad.metadata.UniversalAdId2
import ad.model.Ad
import ad.model.AdLoader
import ad.model.DefaultAdBreak
import ad.model.DefaultLinearAd
import ad.model.DefaultOverlayAd
import ads.playback.BitmovinAdData
import ads.playback.ChannelItem
import ads2.AdBreak
import ads2.AdElement
import ads2.AdMedia
import ads2.AdOffset
import ads2.AdSize
import ads2.AdTag
import ads2.LinearAdUiConfig
import ads2.Tagged
import ads2.Timed
import app.emsg.EventMessage
import app.metadata.DateRangeMetadata
import app.playback3.DefaultSource
import app.playback3.PlayerSource
import app.scte.ScteMessage
import android.graphics.Bitmap
import android.net.Uri
import com.bitmovin.player.api.BandwidthEstimationMode
import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceAdaptationConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceNetworkConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import ima.ads.AdTagBase
import ima.ads.AdTagItem
import ima.ads.DefaultImaAdData
import interstitials.Interstitial
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.polymorphic
import adsource.AdPlacement
import adsource.AdTagSource
import adsource.AdTagSourceBase
import player.event.ActiveEvent
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AdClicked
import player.event.AdError2
import player.event.AdFinishedEvent
import player.event.AdLinearityChanged
import player.event.AdManifestLoad
import player.event.AdManifestLoaded
import player.event.AdQuartile
import player.event.AdScheduled
import player.event.AdSkippedEvent
import player.event.AdStarted
import player.event.ApiWarning
import player.event.AudioAdded
import player.event.AudioChanged
import player.event.AudioDownloadQualityChanged
import player.event.AudioPlaybackQualityChanged
import player.event.AudioQualitiesChanged
import player.event.AudioQualityAdded
import player.event.AudioQualityChanged
import player.event.AudioQualityRemoved
import player.event.AudioRemoved
import player.event.AudioTrackAdded
import player.event.AudioTrackChanged
import player.event.AudioTrackRemoved
import player.event.AudioTracksChanged
import player.event.CastAvailable
import player.event.CastDeviceNameEvent
import player.event.CastPlaybackFinished
import player.event.CastPlayingEvent
import player.event.CastStartEvent
import player.event.CastStopped
import player.event.CastTimeUpdated
import player.event.CastWaitingForDevice
import player.event.CueEnter
import player.event.CueExit
import player.event.DestroyEvent
import player.event.DownloadFinishedRecord
import player.event.DrmDataParsed
import player.event.DroppedVideoFrames
import player.event.DurationChanged
import player.event.DvrWindowExceeded
import player.event.ErrorEvent
import player.event.ErrorEvent2
import player.event.FullscreenDisabledEvent
import player.event.FullscreenEnabled
import player.event.FullscreenEnter
import player.event.FullscreenExitEvent
import player.event.ImpressionEvent
import player.event.InactiveEvent
import player.event.LicenseValidatedEvent
import player.event.LoadEvent
import player.event.LoadedEvent
import player.event.MetadataEvent
import player.event.MetadataLoaded
import player.event.MetadataParsedEvent
import player.event.MutedEvent
import player.event.Paused
import player.event.Play
import player.event.PlayerEvent
import player.event.PlayerReadyEvent
import player.event.PlayerWarning
import player.event.Playing
import player.event.PlaylistTransitionEvent
import player.event.PictureInPictureAvailabilityChanged
import player.event.PictureInPictureEnter
import player.event.PictureInPictureExitEvent
import player.event.RenderFirstFrameEvent
import player.event.ResumeEvent
import player.event.ScalingModeChanged
import player.event.Seek
import player.event.SeekEvent
import player.event.SourceAdded
import player.event.SourceRemoved
import player.event.StallStartedEvent
import player.event.StartEvent
import player.event.SubtitleAddedEvent
import player.event.SubtitleChangedEvent
import player.event.SubtitleEvent
import player.event.SubtitleRemovedEvent
import player.event.SubtitleTrackAddedEvent
import player.event.SubtitleTrackChangedEvent
import player.event.SubtitleTrackRemovedEvent
import player.event.SubtitleTracksChangedEvent
import player.event.TimeChanged
import player.event.TimeShift
import player.event.TimeShiftedEvent
import player.event.TimedEvent
import player.event.TimedValueEvent
import player.event.UnmutedEvent
import player.event.VideoDownloadQualityChangedEvent
import player.event.VideoPlaybackQualityChanged
import player.event.VideoQualitiesChangedEvent
import player.event.VideoQualityAddedEvent
import player.event.VideoQualityChangedEvent
import player.event.VideoQualityRemoved
import player.event.VideoSizeChanged
import player.event.VrStereoChanged
import player.event.ViewportEventA
import player.event.ViewportEventB
import player.serializers.ActiveEventSerializer
import player.serializers.AdBreakFinishedSerializer
import player.serializers.AdBreakSerializer
import player.serializers.AdBreakStartedSerializer
import player.serializers.AdClickedSerializer
import player.serializers.AdErrorSerializer
import player.serializers.AdFinishedSerializer
import player.serializers.AdLinearityChangedEventSerializer
import player.serializers.AdManifestLoadEventSerializer
import player.serializers.AdManifestLoadedSerializer
import player.serializers.AdQuartileEventSerializer
import player.serializers.AdScheduledEventSerializer
import player.serializers.AdSkippedSerializer
import player.serializers.AdStartedEventSerializer
import player.serializers.AdSystemSerializer
import player.serializers.AdTagSerializer
import player.serializers.AdvertiserSerializer
import player.serializers.AdvertisingConfigSerializer
import player.serializers.AdaptationConfigSerializer
import player.serializers.AdItemSerializer
import player.serializers.AdSurveySerializer
import player.serializers.AdSourceSerializer
import player.serializers.AnalyticsLicenseDataSerializer
import player.serializers.ApicFrameSerializer
import player.serializers.AudioAddedEventSerializer
import player.serializers.AudioChangedSerializer
import player.serializers.AudioDownloadQualityChangedSerializer
import player.serializers.AudioPlaybackQualityChangedSerializer
import player.serializers.AudioQualitiesChangedSerializer
import player.serializers.AudioQualityAddedSerializer
import player.serializers.AudioQualityChangedEventSerializer
import player.serializers.AudioQualityRemovedSerializer
import player.serializers.AudioQualitySerializer
import player.serializers.AudioRemovedEventSerializer
import player.serializers.AudioTrackAddedSerializer
import player.serializers.AudioTrackChangedSerializer
import player.serializers.AudioTrackRemovedSerializer
import player.serializers.AudioTrackSerializer
import player.serializers.AudioTracksChangedSerializer
import player.serializers.BandwidthMeterDefaultSerializer
import player.serializers.BandwidthMeterExperimentalSerializer
import player.serializers.BinaryFrameSerializer
import player.serializers.BitmapSerializer
import player.serializers.BufferConfigSerializer
import player.serializers.BufferMediaTypeConfigSerializer
import player.serializers.CastAvailableSerializer
import player.serializers.CastPausedSerializer
import player.serializers.CastPayloadSerializer
import player.serializers.CastPlaybackFinishedEventSerializer
import player.serializers.CastPlayingSerializer
import player.serializers.CastStartEventSerializer
import player.serializers.CastStartedSerializer
import player.serializers.CastStoppedSerializer
import player.serializers.CastTimeUpdatedSerializer
import player.serializers.CastWaitingForDeviceSerializer
import player.serializers.ChapterFrameSerializer
import player.serializers.ChapterTocFrameSerializer
import player.serializers.ClassRefSerializer
import player.serializers.ClassSerializer
import player.serializers.CommentFrameSerializer2
import player.serializers.CreativeSerializer
import player.serializers.CueEnterSerializer
import player.serializers.CueExitSerializer
import player.serializers.CustomLoadErrorFallbackConfigSerializer
import player.serializers.DateRangeMetadataSerializer
import player.serializers.DecoderConfigSerializer
import player.serializers.DefaultAdConfigSerializer
import player.serializers.DefaultBitmovinAdDataSerializer
import player.serializers.DefaultImaAdBreakSerializer
import player.serializers.DefaultImaAdDataSerializer
import player.serializers.DefaultOverlayAdSerializer
import player.serializers.DefaultSourceSerializer
import player.serializers.DeviceNameSerializer
import player.serializers.DestroyEventSerializer
import player.serializers.DownloadFinishedEventSerializer
import player.serializers.DrmDataParsedSerializer
import player.serializers.DrmDataSerializer
import player.serializers.DroppedVideoFramesSerializer
import player.serializers.DurationChangedSerializer
import player.serializers.DvrWindowExceededSerializer
import player.serializers.ErrorSerializer
import player.serializers.EventMessageSerializer
import player.serializers.ExponentialWeightedAverageSerializer
import player.serializers.FullscreenDisabledEventSerializer
import player.serializers.FullscreenEnabledSerializer
import player.serializers.FullscreenEnterSerializer
import player.serializers.FullscreenExitSerializer
import player.serializers.GeobFrameSerializer
import player.serializers.HttpStatusCodeSerializer
import player.serializers.ImaAdBreakConfigSerializer
import player.serializers.ImpressionSerializer
import player.serializers.InactiveEventSerializer
import player.serializers.KClassSerializer
import player.serializers.LicenseValidatedSerializer
import player.serializers.LicensingConfigSerializer
import player.serializers.LinearAdUiConfigSerializer
import player.serializers.LiveConfigSerializer
import player.serializers.LowLatencyConfigSerializer
import player.serializers.LowLatencySyncConfigSerializer
import player.serializers.MediaTrackRoleSerializer
import player.serializers.MetadataParsedSerializer
import player.serializers.MetadataSerializer
import player.serializers.MetadataSerializer2
import player.serializers.ModelNameSerializer
import player.serializers.MutedEventSerializer
import player.serializers.OfflineSourceConfigSerializer2
import player.serializers.PausedEventSerializer
import player.serializers.PictureInPictureAvailabilityChangedSerializer
import player.serializers.PictureInPictureEnterSerializer
import player.serializers.PictureInPictureExitSerializer
import player.serializers.PlaybackConfigSerializer
import player.serializers.PlaybackFinishedSerializer
import player.serializers.PlayerConfigSerializer
import player.serializers.PlayerReadyEventSerializer
import player.serializers.PlayerWarningEventSerializer
import player.serializers.PlayEventSerializer
import player.serializers.PlayingEventSerializer
import player.serializers.PlaylistTransitionSerializer
import player.serializers.PrivFrameSerializer
import player.serializers.RemoteControlConfigSerializer
import player.serializers.RenderFirstFrameSerializer
import player.serializers.ScalingModeChangedEventSerializer
import player.serializers.ScteMessageSerializer
import player.serializers.SeekedSerializer
import player.serializers.SeekPositionSerializer
import player.serializers.SeekSerializer
import player.serializers.SlidingPercentileSerializer
import player.serializers.SourceAddedSerializer
import player.serializers.SourceAdaptationConfigSerializer
import player.serializers.SourceConfigSerializer
import player.serializers.SourceErrorEventSerializer
import player.serializers.SourceLiveConfigSerializer
import player.serializers.SourceLoadEventSerializer
import player.serializers.SourceLoadedEventSerializer
import player.serializers.SourceNetworkConfigSerializer
import player.serializers.SourceRemovedSerializer
import player.serializers.SourceUnloadedSerializer
import player.serializers.SourceWarningSerializer
import player.serializers.StallEndedSerializer
import player.serializers.StallStartedSerializer
import player.serializers.StyleConfigSerializer
import player.serializers.SubtitleAddedSerializer
import player.serializers.SubtitleChangedEventSerializer
import player.serializers.SubtitleRemovedSerializer
import player.serializers.SubtitleTrackAddedSerializer
import player.serializers.SubtitleTrackChangedSerializer
import player.serializers.SubtitleTrackRemovedSerializer
import player.serializers.SubtitleTrackSerializer
import player.serializers.SubtitleTracksChangedSerializer
import player.serializers.SynchronizationConfigEntrySerializer
import player.serializers.TargetSynchronizationConfigSerializer
import player.serializers.TextInformationFrameSerializer
import player.serializers.ThumbnailInfoSerializer
import player.serializers.ThumbnailTrackSerializer
import player.serializers.TimeChangedEventSerializer
import player.serializers.TimeRangeSerializer
import player.serializers.TimeShiftedEventSerializer
import player.serializers.TimeShiftSerializer
import player.serializers.TweaksConfigSerializer
import player.serializers.UniversalAdIdSerializer
import player.serializers.UnmutedSerializer
import player.serializers.UrlLinkFrameSerializer
import player.serializers.UriSerializer
import player.serializers.VideoDownloadQualityChangedSerializer
import player.serializers.VideoPlaybackQualityChangedSerializer
import player.serializers.VideoQualitiesChangedSerializer
import player.serializers.VideoQualityAddedSerializer
import player.serializers.VideoQualityChangedSerializer
import player.serializers.VideoQualityRemovedSerializer
import player.serializers.VideoQualitySerializer
import player.serializers.VideoSizeChangedEventSerializer
import player.serializers.VrConfigSerializer
import player.serializers.VrStereoChangedSerializer
import player.serializers.VrViewingDirectionChangedSerializer
import player.serializers.VrViewingDirectionChangeSerializer
import player.serializers.VrViewingWindowConfigSerializer
import drm.DrmData
import playerdata.AnalyticsLicenseData
import playerdata.CastPayload
import playerdata.SeekPosition

/** Registers [subclass] with [serializer] as a polymorphic subclass of each of [baseClasses]. */
@Suppress("UNCHECKED_CAST")
fun registerPolymorphicSubclasses(
    builder: SerializersModuleBuilder,
    subclass: KClass<*>,
    serializer: KSerializer<*>,
    vararg baseClasses: KClass<*>
) {
    // Each base class gets its own polymorphic scope, so the same subclass can be found from
    // several declared types. An empty baseClasses vararg registers nothing. The order of the
    // bases has no effect on the result, because the scopes are independent.
    for (baseClass in baseClasses) {
        // Casting to KClass<Any> turns off the compiler's bound check. Nothing here confirms that
        // subclass really extends baseClass, or that serializer handles subclass. Any mismatch
        // passes registration and shows up only when a value is encoded or decoded.
        builder.polymorphic(baseClass as KClass<Any>) {
            // Inside the scope, the pair is found in two ways. When encoding, it is found by the
            // runtime class of the value. When decoding, it is found by
            // serializer.descriptor.serialName, read from the discriminator. Two subclasses under
            // one base must therefore have different serial names, and the same subclass cannot be
            // given a different serializer under the same base, or building the module throws.
            subclass(subclass as KClass<Any>, serializer as KSerializer<Any>)
        }
    }
}

/**
 * Only reached through the Json { } builders below. It mutates the given JsonBuilder: it first
 * installs the module, then makes three further calls on the same builder. Each call builds a
 * brand new module, so no registration state is shared between Json instances.
 */
fun configureJson(json: JsonBuilder) {
    // Everything registered inside this block lives in one module. Several polymorphic blocks for
    // the same base add to one shared subclass table rather than replacing it, and the order of
    // the blocks does not change which serializer a lookup finds.
    val rf = SerializersModule {
        // The contextual entries start here. A contextual entry is used only where a property is
        // marked @Contextual, or where code asks the module for the contextual serializer of this
        // exact class. A subclass of AdBreakStarted would not match it. Registering a second,
        // different serializer for a class already listed makes module construction throw.
        contextual(AdBreakStarted::class, AdBreakStartedSerializer)

        // The ad event entries follow. Each event class here also appears in the polymorphic run
        // further down with the same serializer object. Keep both places in step, or a value typed
        // as its concrete class and one typed as a base event would be written in two different
        // shapes.
        contextual(AdBreakFinished::class, AdBreakFinishedSerializer)
        contextual(AdError2::class, AdErrorSerializer)
        contextual(AdStarted::class, AdStartedEventSerializer)
        contextual(AdClicked::class, AdClickedSerializer)
        contextual(AdFinishedEvent::class, AdFinishedSerializer)
        contextual(AdLinearityChanged::class, AdLinearityChangedEventSerializer)
        // Long entries are wrapped over several lines only for layout. A wrapped entry registers
        // exactly like the one-line form.
        contextual(
            AdManifestLoad::class,
            AdManifestLoadEventSerializer
        )
        contextual(
            AdManifestLoaded::class,
            AdManifestLoadedSerializer
        )
        contextual(AdQuartile::class, AdQuartileEventSerializer)
        contextual(
            AdScheduled::class,
            AdScheduledEventSerializer
        )
        contextual(AdSkippedEvent::class, AdSkippedSerializer)
        // AudioPlaybackQualityChanged is placed among the ad and cast events here. In the
        // polymorphic run it is grouped with PlayerEvent, not TimedValueEvent, unlike the other
        // audio events further down.
        contextual(
            AudioPlaybackQualityChanged::class,
            AudioPlaybackQualityChangedSerializer
        )
        contextual(CastAvailable::class, CastAvailableSerializer)
        // Pairing goes by the code, not by the names. A SeekEvent field marked @Contextual is
        // written by CastPausedSerializer, and the polymorphic entry for SeekEvent uses the same
        // object. Renaming one side without the other changes the output.
        contextual(SeekEvent::class, CastPausedSerializer)
        contextual(
            CastPlaybackFinished::class,
            CastPlaybackFinishedEventSerializer
        )
        contextual(
            CastPlayingEvent::class,
            CastPlayingSerializer
        )
        // CastDeviceNameEvent is served by CastStartedSerializer, both here and in its polymorphic
        // entry. Anyone tracing the JSON for this event must look at that serializer.
        contextual(
            CastDeviceNameEvent::class,
            CastStartedSerializer
        )
        contextual(
            CastStartEvent::class,
            CastStartEventSerializer
        )
        contextual(CastStopped::class, CastStoppedSerializer)
        contextual(
            CastTimeUpdated::class,
            CastTimeUpdatedSerializer
        )
        contextual(
            CastWaitingForDevice::class,
            CastWaitingForDeviceSerializer
        )
        contextual(CueEnter::class, CueEnterSerializer)
        contextual(CueExit::class, CueExitSerializer)
        contextual(
            DestroyEvent::class,
            DestroyEventSerializer
        )
        contextual(
            DroppedVideoFrames::class,
            DroppedVideoFramesSerializer
        )
        contextual(
            DvrWindowExceeded::class,
            DvrWindowExceededSerializer
        )
        // ErrorEvent uses ErrorSerializer and joins the PlayerEvent group below. ErrorEvent2 is a
        // separate class, registered further down with SourceErrorEventSerializer under
        // TimedValueEvent. A field typed as one of them never uses the other's serializer.
        contextual(ErrorEvent::class, ErrorSerializer)
        // ApiWarning is written by PlayerWarningEventSerializer. The class named PlayerWarning is
        // registered separately, with SourceWarningSerializer, so the two warning types do not
        // share output.
        contextual(
            ApiWarning::class,
            PlayerWarningEventSerializer
        )
        contextual(
            FullscreenEnabled::class,
            FullscreenEnabledSerializer
        )
        contextual(
            FullscreenDisabledEvent::class,
            FullscreenDisabledEventSerializer
        )
        contextual(
            FullscreenEnter::class,
            FullscreenEnterSerializer
        )
        contextual(
            FullscreenExitEvent::class,
            FullscreenExitSerializer
        )
        contextual(
            ImpressionEvent::class,
            ImpressionSerializer
        )
        contextual(
            LicenseValidatedEvent::class,
            LicenseValidatedSerializer
        )
        // MetadataEvent is served by MetadataSerializer. MetadataInfo, further down, uses
        // MetadataSerializer2. They are distinct serializer objects for distinct classes, so
        // changing one leaves the other untouched.
        contextual(
            MetadataEvent::class,
            MetadataSerializer
        )
        contextual(MutedEvent::class, MutedEventSerializer)
        contextual(
            PictureInPictureAvailabilityChanged::class,
            PictureInPictureAvailabilityChangedSerializer
        )
        contextual(
            PictureInPictureEnter::class,
            PictureInPictureEnterSerializer
        )
        contextual(
            PictureInPictureExitEvent::class,
            PictureInPictureExitSerializer
        )
        // MetadataLoaded is written by PlaybackFinishedSerializer. The polymorphic entry for
        // MetadataLoaded uses the same object, so its discriminator comes from that serializer's
        // descriptor name.
        contextual(
            MetadataLoaded::class,
            PlaybackFinishedSerializer
        )
        contextual(ActiveEvent::class, ActiveEventSerializer)
        contextual(
            InactiveEvent::class,
            InactiveEventSerializer
        )
        contextual(
            SourceAdded::class,
            SourceAddedSerializer
        )
        contextual(
            SourceRemoved::class,
            SourceRemovedSerializer
        )
        contextual(Play::class, PlayEventSerializer)
        contextual(
            Playing::class,
            PlayingEventSerializer
        )
        contextual(Paused::class, PausedEventSerializer)
        contextual(
            PlaylistTransitionEvent::class,
            PlaylistTransitionSerializer
        )
        contextual(
            PlayerReadyEvent::class,
            PlayerReadyEventSerializer
        )
        contextual(
            RenderFirstFrameEvent::class,
            RenderFirstFrameSerializer
        )
        contextual(Seek::class, SeekSerializer)
        // StartEvent maps to SeekedSerializer, and on the next entry ResumeEvent maps to
        // StallEndedSerializer. Both pairings are repeated in the PlayerEvent run, and the two
        // places need the same object to keep the output consistent.
        contextual(StartEvent::class, SeekedSerializer)
        contextual(
            ResumeEvent::class,
            StallEndedSerializer
        )
        contextual(
            StallStartedEvent::class,
            StallStartedSerializer
        )
        contextual(
            TimeChanged::class,
            TimeChangedEventSerializer
        )
        contextual(TimeShift::class, TimeShiftSerializer)
        contextual(
            TimeShiftedEvent::class,
            TimeShiftedEventSerializer
        )
        contextual(UnmutedEvent::class, UnmutedSerializer)
        contextual(
            VideoPlaybackQualityChanged::class,
            VideoPlaybackQualityChangedSerializer
        )
        contextual(
            VideoSizeChanged::class,
            VideoSizeChangedEventSerializer
        )
        contextual(
            VrStereoChanged::class,
            VrStereoChangedSerializer
        )
        // The two viewport events map crosswise by name: ViewportEventB uses
        // VrViewingDirectionChangedSerializer and ViewportEventA uses
        // VrViewingDirectionChangeSerializer. Both sit under the same two bases below, so their
        // descriptor serial names must differ for decoding to tell them apart.
        contextual(
            ViewportEventB::class,
            VrViewingDirectionChangedSerializer
        )
        contextual(
            ViewportEventA::class,
            VrViewingDirectionChangeSerializer
        )
        contextual(
            ScalingModeChanged::class,
            ScalingModeChangedEventSerializer
        )
        // The audio, subtitle, video-quality and source entries that follow belong to the group
        // later registered under TimedEvent and TimedValueEvent, not PlayerEvent. Their contextual
        // entries here work the same way as the ones above.
        contextual(
            AudioAdded::class,
            AudioAddedEventSerializer
        )
        contextual(
            AudioTrackAdded::class,
            AudioTrackAddedSerializer
        )
        contextual(
            AudioTrackChanged::class,
            AudioTrackChangedSerializer
        )
        contextual(
            AudioChanged::class,
            AudioChangedSerializer
        )
        contextual(
            AudioTracksChanged::class,
            AudioTracksChangedSerializer
        )
        contextual(
            AudioDownloadQualityChanged::class,
            AudioDownloadQualityChangedSerializer
        )
        contextual(
            AudioQualityChanged::class,
            AudioQualityChangedEventSerializer
        )
        contextual(
            AudioQualityAdded::class,
            AudioQualityAddedSerializer
        )
        contextual(
            AudioQualityRemoved::class,
            AudioQualityRemovedSerializer
        )
        contextual(
            AudioQualitiesChanged::class,
            AudioQualitiesChangedSerializer
        )
        contextual(
            AudioRemoved::class,
            AudioRemovedEventSerializer
        )
        contextual(
            AudioTrackRemoved::class,
            AudioTrackRemovedSerializer
        )
        contextual(
            DownloadFinishedRecord::class,
            DownloadFinishedEventSerializer
        )
        contextual(
            DrmDataParsed::class,
            DrmDataParsedSerializer
        )
        contextual(
            DurationChanged::class,
            DurationChangedSerializer
        )
        // ErrorEvent2 is written by SourceErrorEventSerializer, and PlayerWarning on the next
        // entry by SourceWarningSerializer. These are the serializer objects their polymorphic
        // entries reuse.
        contextual(
            ErrorEvent2::class,
            SourceErrorEventSerializer
        )
        contextual(
            PlayerWarning::class,
            SourceWarningSerializer
        )
        contextual(LoadEvent::class, SourceLoadEventSerializer)
        contextual(
            LoadedEvent::class,
            SourceLoadedEventSerializer
        )
        // SubtitleEvent is paired with SourceUnloadedSerializer here and again in its
        // TimedValueEvent registration. Any change to how this event serializes goes through that
        // serializer.
        contextual(SubtitleEvent::class, SourceUnloadedSerializer)
        contextual(
            MetadataParsedEvent::class,
            MetadataParsedSerializer
        )
        contextual(
            SubtitleTrackAddedEvent::class,
            SubtitleTrackAddedSerializer
        )
        contextual(
            SubtitleAddedEvent::class,
            SubtitleAddedSerializer
        )
        contextual(
            SubtitleTrackChangedEvent::class,
            SubtitleTrackChangedSerializer
        )
        contextual(
            SubtitleChangedEvent::class,
            SubtitleChangedEventSerializer
        )
        contextual(
            SubtitleTrackRemovedEvent::class,
            SubtitleTrackRemovedSerializer
        )
        contextual(
            SubtitleRemovedEvent::class,
            SubtitleRemovedSerializer
        )
        contextual(
            SubtitleTracksChangedEvent::class,
            SubtitleTracksChangedSerializer
        )
        contextual(
            VideoDownloadQualityChangedEvent::class,
            VideoDownloadQualityChangedSerializer
        )
        contextual(
            VideoQualityChangedEvent::class,
            VideoQualityChangedSerializer
        )
        contextual(
            VideoQualityAddedEvent::class,
            VideoQualityAddedSerializer
        )
        contextual(
            VideoQualityRemoved::class,
            VideoQualityRemovedSerializer
        )
        contextual(
            VideoQualitiesChangedEvent::class,
            VideoQualitiesChangedSerializer
        )
        // A @Contextual property declared as TimedEvent gets a polymorphic serializer. That
        // serializer picks the concrete class from the polymorphic tables built later in this
        // block, which works because lookup happens at encode time, not at registration. For
        // example, a Play value in such a property is written by PlayEventSerializer, with its
        // discriminator added.
        contextual(TimedEvent::class, PolymorphicSerializer(TimedEvent::class))
        // PlayerEvent dispatch sees only the classes registered with PlayerEvent as a base. For
        // example, an AudioAdded held in a @Contextual PlayerEvent property has no entry there,
        // and encoding it throws a SerializationException.
        contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
        // TimedValueEvent dispatch covers only the audio, subtitle, video-quality, source and
        // download events registered with TimedValueEvent below. A Play value under this declared
        // type fails to encode.
        contextual(TimedValueEvent::class, PolymorphicSerializer(TimedValueEvent::class))
        // A property declared as DefaultSource uses DefaultSourceSerializer directly, with no
        // discriminator. The same class is also registered polymorphically under PlayerSource and
        // MediaSource, where a discriminator is added.
        contextual(DefaultSource::class, DefaultSourceSerializer)
        contextual(
            SubtitleTrack::class,
            SubtitleTrackSerializer
        )
        // MediaTrackRole is registered only as contextual. A MediaTrackRole inside a track is
        // serialized through this entry only if the enclosing serializer asks the module for it.
        contextual(MediaTrackRole::class, MediaTrackRoleSerializer)
        contextual(
            VideoQuality::class,
            VideoQualitySerializer
        )
        contextual(AudioTrack::class, AudioTrackSerializer)
        contextual(
            ThumbnailInfo::class,
            ThumbnailInfoSerializer
        )
        // Vector3 is paired with TimeRangeSerializer as written, so any @Contextual Vector3
        // property takes that serializer's shape.
        contextual(Vector3::class, TimeRangeSerializer)
        contextual(PlayerConfig::class, PlayerConfigSerializer)
        // SourceConfig has a contextual serializer here and is also a polymorphic base further
        // down, where OfflineSourceConfig is its only subclass. A @Contextual SourceConfig
        // property uses SourceConfigSerializer with no discriminator. Polymorphic dispatch on
        // SourceConfig knows only OfflineSourceConfig.
        contextual(SourceConfig::class, SourceConfigSerializer)
        contextual(
            OfflineSourceConfig::class,
            OfflineSourceConfigSerializer2
        )
        contextual(
            AudioQuality::class,
            AudioQualitySerializer
        )
        // Uri is an Android platform class that kotlinx.serialization cannot handle by itself.
        // This entry is what lets a @Contextual Uri property be serialized; without it, lookup
        // fails at run time with a SerializationException.
        contextual(Uri::class, UriSerializer)
        contextual(StyleConfig::class, StyleConfigSerializer)
        contextual(
            PlaybackConfig::class,
            PlaybackConfigSerializer
        )
        contextual(
            LicensingConfig::class,
            LicensingConfigSerializer
        )
        contextual(
            DecoderConfig::class,
            DecoderConfigSerializer
        )
        // AdvertisingConfig is registered again further down with the same serializer object.
        contextual(
            AdvertisingConfig::class,
            AdvertisingConfigSerializer
        )
        contextual(
            RemoteControlConfig::class,
            RemoteControlConfigSerializer
        )
        contextual(
            AdaptationConfig::class,
            AdaptationConfigSerializer
        )
        contextual(LiveConfig::class, LiveConfigSerializer)
        contextual(TweaksConfig::class, TweaksConfigSerializer)
        contextual(BufferConfig::class, BufferConfigSerializer)
        contextual(
            ThumbnailTrack::class,
            ThumbnailTrackSerializer
        )
        contextual(VrConfig::class, VrConfigSerializer)
        contextual(
            SourceLiveConfig::class,
            SourceLiveConfigSerializer
        )
        contextual(
            TargetSynchronizationConfig::class,
            TargetSynchronizationConfigSerializer
        )
        contextual(
            SourceNetworkConfig::class,
            SourceNetworkConfigSerializer
        )
        contextual(
            SourceAdaptationConfig::class,
            SourceAdaptationConfigSerializer
        )
        // AdItem and AdSource, further down, are player API classes handled through their own
        // contextual serializers. Ad-related properties typed with them depend on these entries
        // being present.
        contextual(AdItem::class, AdItemSerializer)
        contextual(
            LowLatencyConfig::class,
            LowLatencyConfigSerializer
        )
        contextual(
            SynchronizationConfigEntry::class,
            SynchronizationConfigEntrySerializer
        )
        // Both DeviceDescription subtypes are registered contextually here, for properties typed
        // as the subtype. They are also registered in a DeviceDescription polymorphic scope below,
        // for properties typed as the parent.
        contextual(
            DeviceDescription.ModelName::class,
            ModelNameSerializer
        )
        contextual(
            DeviceDescription.DeviceName::class,
            DeviceNameSerializer
        )
        // Fields typed as the parent LoadErrorFallbackConfig go through polymorphic dispatch.
        // Fields typed as a concrete subtype use the next two entries directly. For example, a
        // @Contextual LoadErrorFallbackConfig holding an HttpStatusCode is written by
        // HttpStatusCodeSerializer with a discriminator, while a field typed HttpStatusCode gets
        // the same body with no discriminator.
        contextual(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class))
        contextual(
            LoadErrorFallbackConfig.HttpStatusCode::class,
            HttpStatusCodeSerializer
        )
        contextual(
            LoadErrorFallbackConfig.Custom::class,
            CustomLoadErrorFallbackConfigSerializer
        )
        // This follows the same split as LoadErrorFallbackConfig. The parent type dispatches
        // through the BandwidthMeterType polymorphic block below, and the Default and Experimental
        // subtypes have direct contextual serializers.
        contextual(BandwidthMeterType::class, PolymorphicSerializer(BandwidthMeterType::class))
        contextual(
            BandwidthMeterType.Default::class,
            BandwidthMeterDefaultSerializer
        )
        contextual(
            BandwidthMeterType.Experimental::class,
            BandwidthMeterExperimentalSerializer
        )
        // BandwidthEstimationMode follows the same split. SlidingPercentile and
        // ExponentialWeightedAverage are found either through the polymorphic scope registered
        // below or directly by their own class.
        contextual(BandwidthEstimationMode::class, PolymorphicSerializer(BandwidthEstimationMode::class))
        contextual(
            BandwidthEstimationMode.SlidingPercentile::class,
            SlidingPercentileSerializer
        )
        contextual(
            BandwidthEstimationMode.ExponentialWeightedAverage::class,
            ExponentialWeightedAverageSerializer
        )
        contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
        contextual(
            VrViewingWindowConfig::class,
            VrViewingWindowConfigSerializer
        )
        contextual(AdSource::class, AdSourceSerializer)
        contextual(
            LowLatencySynchronizationConfig::class,
            LowLatencySyncConfigSerializer
        )
        // Bitmap is another Android platform type with no built-in serializer. A @Contextual
        // Bitmap property relies entirely on BitmapSerializer from this entry.
        contextual(Bitmap::class, BitmapSerializer)
        contextual(
            SeekPosition::class,
            SeekPositionSerializer
        )
        // The ad model entries start here. Several of these classes are also registered below as
        // subclasses of ad base types such as AdBreak, Timed and AdMedia, each time with the same
        // serializer object as here.
        contextual(DefaultAdBreak::class, AdBreakSerializer)
        contextual(AdTagItem::class, DefaultImaAdBreakSerializer)
        // ChannelItem is written by KClassSerializer, both here and where it is registered under
        // AdBreak and Timed.
        contextual(ChannelItem::class, KClassSerializer)
        contextual(AdTag::class, AdTagSerializer)
        contextual(AdLoader::class, DefaultAdConfigSerializer)
        contextual(AdTagBase::class, ImaAdBreakConfigSerializer)
        contextual(
            DefaultImaAdData::class,
            DefaultImaAdDataSerializer
        )
        contextual(DefaultLinearAd::class, ClassSerializer)
        // Interstitial uses the SERIALIZER member of ClassRefSerializer, not the object itself.
        // Its polymorphic entry below passes the same member.
        contextual(Interstitial::class, ClassRefSerializer.SERIALIZER)
        contextual(
            DefaultOverlayAd::class,
            DefaultOverlayAdSerializer
        )
        contextual(AdSystem::class, AdSystemSerializer)
        contextual(Advertiser::class, AdvertiserSerializer)
        // Same class and same serializer object as the earlier AdvertisingConfig entry.
        contextual(
            AdvertisingConfig::class,
            AdvertisingConfigSerializer
        )
        contextual(Creative::class, CreativeSerializer)
        contextual(UniversalAdId2::class, UniversalAdIdSerializer)
        contextual(AdSurvey::class, AdSurveySerializer)
        contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
        contextual(DrmData::class, DrmDataSerializer)
        // The ID3 frame entries start here. These cover properties typed as a concrete frame
        // class. Frames held as Metadata or SubFrame are handled by the polymorphic registrations
        // further down.
        contextual(ApicFrame::class, ApicFrameSerializer)
        contextual(BinaryFrame::class, BinaryFrameSerializer)
        contextual(ChapterFrame::class, ChapterFrameSerializer)
        contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
        contextual(CommentFrame::class, CommentFrameSerializer2)
        contextual(
            DateRangeMetadata::class,
            DateRangeMetadataSerializer
        )
        contextual(EventMessage::class, EventMessageSerializer)
        contextual(GeobFrame::class, GeobFrameSerializer)
        contextual(PrivFrame::class, PrivFrameSerializer)
        contextual(ScteMessage::class, ScteMessageSerializer)
        // MetadataInfo is only contextual; it is not added to the Metadata polymorphic scope.
        contextual(MetadataInfo::class, MetadataSerializer2)
        contextual(CastPayload::class, CastPayloadSerializer)
        contextual(
            LinearAdUiConfig::class,
            LinearAdUiConfigSerializer
        )
        // This is the first of several registrations under the Metadata base. The nine ID3 frame
        // calls below add to the same scope, so Metadata ends up with 3 + 9 = 12 subclasses.
        // Decoding a Metadata value picks one of the twelve by its discriminator, which must be
        // unique among them.
        polymorphic(Metadata::class) {
            subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
            subclass(EventMessage::class, EventMessageSerializer)
            subclass(ScteMessage::class, ScteMessageSerializer)

        }
        // Each frame goes under both Metadata and SubFrame. SubFrame therefore holds only the nine
        // frame classes. A SubFrame-typed value whose discriminator names DateRangeMetadata,
        // EventMessage or ScteMessage fails to decode.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ApicFrame::class,
            serializer = ApicFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = BinaryFrame::class,
            serializer = BinaryFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ChapterFrame::class,
            serializer = ChapterFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ChapterTocFrame::class,
            serializer = ChapterTocFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        // CommentFrame uses CommentFrameSerializer2 here, matching its contextual entry above.
        // Changing one without the other gives two JSON shapes for the same frame.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CommentFrame::class,
            serializer = CommentFrameSerializer2,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = GeobFrame::class,
            serializer = GeobFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PrivFrame::class,
            serializer = PrivFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        // TextInformationFrame and UrlLinkFrame, next, get only polymorphic entries in this
        // module; neither has a contextual entry above. Within this module they are reached
        // through Metadata or SubFrame dispatch.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = TextInformationFrame::class,
            serializer = TextInformationFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = UrlLinkFrame::class,
            serializer = UrlLinkFrameSerializer,
            baseClasses = arrayOf(Metadata::class, SubFrame::class)
        )
        // This maps the DeviceDescription parent to its two nested subtypes. A
        // DeviceDescription-typed value is written with a discriminator and whichever of the two
        // serializers matches its runtime class.
        polymorphic(DeviceDescription::class) {
            subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
            subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)

        }
        // DefaultOverlayAd is placed under AdMedia and AdElement. AdMedia also receives
        // DefaultLinearAd and Interstitial from the next two calls, so three classes share that
        // scope and need distinct serial names.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultOverlayAd::class,
            serializer = DefaultOverlayAdSerializer,
            baseClasses = arrayOf<KClass<*>>(AdMedia::class, AdElement::class)
        )
        // DefaultLinearAd is written by ClassSerializer under AdMedia and Ad, the same object its
        // contextual entry uses.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultLinearAd::class,
            serializer = ClassSerializer,
            baseClasses = arrayOf<KClass<*>>(AdMedia::class, Ad::class, Ad::class)
        )
        // Interstitial shares the AdMedia and Ad scopes with DefaultLinearAd. Decoding tells them
        // apart only by the serial names of ClassRefSerializer.SERIALIZER and ClassSerializer.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = Interstitial::class,
            serializer = ClassRefSerializer.SERIALIZER,
            baseClasses = arrayOf<KClass<*>>(AdMedia::class, Ad::class, Ad::class)
        )
        // DefaultAdBreak and ChannelItem, next, both sit under AdBreak and Timed, so their
        // serializers must carry different serial names. Across this section Timed collects five
        // subclasses: DefaultAdBreak, ChannelItem, AdTagItem, AdLoader and AdTagBase.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultAdBreak::class,
            serializer = AdBreakSerializer,
            baseClasses = arrayOf<KClass<*>>(AdBreak::class, Timed::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ChannelItem::class,
            serializer = KClassSerializer,
            baseClasses = arrayOf<KClass<*>>(AdBreak::class, Timed::class)
        )
        // AdTagItem is registered under eight bases. adsource.AdBreak is written out in full
        // because it is a different type from the imported ads2.AdBreak in the same list; without
        // the prefix, the import would make it the same class twice.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdTagItem::class,
            serializer = DefaultImaAdBreakSerializer,
            baseClasses = arrayOf<KClass<*>>(
                Timed::class,
                AdBreak::class,
                Tagged::class,
                AdOffset::class,
                AdTagSource::class,
                AdTagSourceBase::class,
                adsource.AdBreak::class,
                AdTagBase::class
            )
        )
        // AdLoader is placed only under Timed. A field declared as AdBreak or Tagged cannot hold
        // an AdLoader and still be decoded.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdLoader::class,
            serializer = DefaultAdConfigSerializer,
            baseClasses = arrayOf<KClass<*>>(Timed::class)
        )
        // AdTagBase shares the Tagged, AdOffset, AdTagSource and AdTagSourceBase scopes with
        // AdTagItem. Under those bases, decoding relies on ImaAdBreakConfigSerializer and
        // DefaultImaAdBreakSerializer having different serial names.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdTagBase::class,
            serializer = ImaAdBreakConfigSerializer,
            baseClasses = arrayOf<KClass<*>>(
                Timed::class,
                Tagged::class,
                AdOffset::class,
                AdTagSource::class,
                AdTagSourceBase::class,
                AdTagBase::class
            )
        )
        // DefaultImaAdData is registered in two separate calls, one for AdSize and one for
        // AdPlacement. Because each base is its own scope, this has the same effect as a single
        // call listing both bases.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultImaAdData::class,
            serializer = DefaultImaAdDataSerializer,
            baseClasses = arrayOf<KClass<*>>(AdSize::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultImaAdData::class,
            serializer = DefaultImaAdDataSerializer,
            baseClasses = arrayOf<KClass<*>>(AdPlacement::class)
        )
        // BitmovinAdData joins DefaultImaAdData under AdSize, giving that base two candidates. An
        // AdSize value is written by whichever of the two serializers matches its runtime class.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = BitmovinAdData::class,
            serializer = DefaultBitmovinAdDataSerializer,
            baseClasses = arrayOf<KClass<*>>(AdSize::class)
        )
        // DefaultSource is the subclass registered for both PlayerSource and MediaSource. The
        // discriminator comes from DefaultSourceSerializer's descriptor, the same serializer used
        // for its contextual entry.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DefaultSource::class,
            serializer = DefaultSourceSerializer,
            baseClasses = arrayOf<KClass<*>>(PlayerSource::class, MediaSource::class)
        )
        // This is the polymorphic side of SourceConfig. Dispatch on SourceConfig recognises
        // OfflineSourceConfig only, written by OfflineSourceConfigSerializer2.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = OfflineSourceConfig::class,
            serializer = OfflineSourceConfigSerializer2,
            baseClasses = arrayOf<KClass<*>>(SourceConfig::class)
        )
        // A LabeledItem value is written as AudioQuality or VideoQuality according to its runtime
        // class. Any other class under LabeledItem has no entry and fails to encode.
        polymorphic(LabeledItem::class) {
            subclass(AudioQuality::class, AudioQualitySerializer)
            subclass(VideoQuality::class, VideoQualitySerializer)

        }
        polymorphic(DeviceDescription::class) {
            subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
            subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)

        }
        // This is the dispatch table for the contextual
        // PolymorphicSerializer(LoadErrorFallbackConfig) entry above. Without this block, that
        // contextual entry would find no subclasses and fail on every value.
        polymorphic(LoadErrorFallbackConfig::class) {
            subclass(LoadErrorFallbackConfig.HttpStatusCode::class, HttpStatusCodeSerializer)
            subclass(LoadErrorFallbackConfig.Custom::class, CustomLoadErrorFallbackConfigSerializer)

        }
        // This backs the contextual PolymorphicSerializer(BandwidthMeterType). The Default and
        // Experimental subtypes are the only values it can encode or decode.
        polymorphic(BandwidthMeterType::class) {
            subclass(BandwidthMeterType.Default::class, BandwidthMeterDefaultSerializer)
            subclass(BandwidthMeterType.Experimental::class, BandwidthMeterExperimentalSerializer)

        }
        // This backs the contextual PolymorphicSerializer(BandwidthEstimationMode). The two
        // estimation modes are told apart on decode by the serial names of
        // SlidingPercentileSerializer and ExponentialWeightedAverageSerializer.
        polymorphic(BandwidthEstimationMode::class) {
            subclass(
                BandwidthEstimationMode.SlidingPercentile::class,
                SlidingPercentileSerializer
            )
            subclass(
                BandwidthEstimationMode.ExponentialWeightedAverage::class,
                ExponentialWeightedAverageSerializer
            )

        }
        // This run of 65 calls places each event under TimedEvent and PlayerEvent, up to
        // ScalingModeChanged. Every serializer here repeats the one given to the same class in the
        // contextual section, so both ways of reaching an event give the same JSON body.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdBreakStarted::class,
            serializer = AdBreakStartedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdBreakFinished::class,
            serializer = AdBreakFinishedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdError2::class,
            serializer = AdErrorSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdStarted::class,
            serializer = AdStartedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdClicked::class,
            serializer = AdClickedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdFinishedEvent::class,
            serializer = AdFinishedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdLinearityChanged::class,
            serializer = AdLinearityChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdManifestLoad::class,
            serializer = AdManifestLoadEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdManifestLoaded::class,
            serializer = AdManifestLoadedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdQuartile::class,
            serializer = AdQuartileEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdScheduled::class,
            serializer = AdScheduledEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AdSkippedEvent::class,
            serializer = AdSkippedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioPlaybackQualityChanged::class,
            serializer = AudioPlaybackQualityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastAvailable::class,
            serializer = CastAvailableSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        // SeekEvent is again paired with CastPausedSerializer, matching its contextual entry. Its
        // discriminator inside TimedEvent and PlayerEvent is that serializer's serial name.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SeekEvent::class,
            serializer = CastPausedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastPlaybackFinished::class,
            serializer = CastPlaybackFinishedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastPlayingEvent::class,
            serializer = CastPlayingSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastDeviceNameEvent::class,
            serializer = CastStartedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastStartEvent::class,
            serializer = CastStartEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastStopped::class,
            serializer = CastStoppedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastTimeUpdated::class,
            serializer = CastTimeUpdatedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CastWaitingForDevice::class,
            serializer = CastWaitingForDeviceSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CueEnter::class,
            serializer = CueEnterSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = CueExit::class,
            serializer = CueExitSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DestroyEvent::class,
            serializer = DestroyEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DroppedVideoFrames::class,
            serializer = DroppedVideoFramesSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DvrWindowExceeded::class,
            serializer = DvrWindowExceededSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ErrorEvent::class,
            serializer = ErrorSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ApiWarning::class,
            serializer = PlayerWarningEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = FullscreenEnabled::class,
            serializer = FullscreenEnabledSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = FullscreenDisabledEvent::class,
            serializer = FullscreenDisabledEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = FullscreenEnter::class,
            serializer = FullscreenEnterSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = FullscreenExitEvent::class,
            serializer = FullscreenExitSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ImpressionEvent::class,
            serializer = ImpressionSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = LicenseValidatedEvent::class,
            serializer = LicenseValidatedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = MetadataEvent::class,
            serializer = MetadataSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = MutedEvent::class,
            serializer = MutedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PictureInPictureAvailabilityChanged::class,
            serializer = PictureInPictureAvailabilityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PictureInPictureEnter::class,
            serializer = PictureInPictureEnterSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PictureInPictureExitEvent::class,
            serializer = PictureInPictureExitSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        // MetadataLoaded's polymorphic entry reuses PlaybackFinishedSerializer, as in its
        // contextual pairing. Its discriminator value is that serializer's serial name, not
        // anything taken from the class name.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = MetadataLoaded::class,
            serializer = PlaybackFinishedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ActiveEvent::class,
            serializer = ActiveEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = InactiveEvent::class,
            serializer = InactiveEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SourceAdded::class,
            serializer = SourceAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SourceRemoved::class,
            serializer = SourceRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = Play::class,
            serializer = PlayEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = Playing::class,
            serializer = PlayingEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = Paused::class,
            serializer = PausedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PlaylistTransitionEvent::class,
            serializer = PlaylistTransitionSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PlayerReadyEvent::class,
            serializer = PlayerReadyEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = RenderFirstFrameEvent::class,
            serializer = RenderFirstFrameSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = Seek::class,
            serializer = SeekSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        // StartEvent and ResumeEvent keep the SeekedSerializer and StallEndedSerializer pairings
        // from the contextual section. Under PlayerEvent their serial names must differ from the
        // Seek entry just above.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = StartEvent::class,
            serializer = SeekedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ResumeEvent::class,
            serializer = StallEndedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = StallStartedEvent::class,
            serializer = StallStartedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = TimeChanged::class,
            serializer = TimeChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = TimeShift::class,
            serializer = TimeShiftSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = TimeShiftedEvent::class,
            serializer = TimeShiftedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = UnmutedEvent::class,
            serializer = UnmutedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoPlaybackQualityChanged::class,
            serializer = VideoPlaybackQualityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoSizeChanged::class,
            serializer = VideoSizeChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VrStereoChanged::class,
            serializer = VrStereoChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        // ViewportEventB and ViewportEventA share both base scopes. Their two serializers must
        // report different serial names, or the module fails to build.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ViewportEventB::class,
            serializer = VrViewingDirectionChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ViewportEventA::class,
            serializer = VrViewingDirectionChangeSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ScalingModeChanged::class,
            serializer = ScalingModeChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, PlayerEvent::class)
        )
        // This second run of 33 calls places events under TimedEvent and TimedValueEvent, but not
        // PlayerEvent. Together with the first run, TimedEvent gets 98 subclasses, while a
        // PlayerEvent-typed value of any class in this run fails to encode.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioAdded::class,
            serializer = AudioAddedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioTrackAdded::class,
            serializer = AudioTrackAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioTrackChanged::class,
            serializer = AudioTrackChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioChanged::class,
            serializer = AudioChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioTracksChanged::class,
            serializer = AudioTracksChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioDownloadQualityChanged::class,
            serializer = AudioDownloadQualityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioQualityChanged::class,
            serializer = AudioQualityChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioQualityAdded::class,
            serializer = AudioQualityAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioQualityRemoved::class,
            serializer = AudioQualityRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioQualitiesChanged::class,
            serializer = AudioQualitiesChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioRemoved::class,
            serializer = AudioRemovedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = AudioTrackRemoved::class,
            serializer = AudioTrackRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DownloadFinishedRecord::class,
            serializer = DownloadFinishedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DrmDataParsed::class,
            serializer = DrmDataParsedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = DurationChanged::class,
            serializer = DurationChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        // ErrorEvent2 goes under TimedValueEvent with SourceErrorEventSerializer, while ErrorEvent
        // went under PlayerEvent. A property declared as TimedEvent can hold either, told apart by
        // discriminator.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = ErrorEvent2::class,
            serializer = SourceErrorEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = PlayerWarning::class,
            serializer = SourceWarningSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = LoadEvent::class,
            serializer = SourceLoadEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = LoadedEvent::class,
            serializer = SourceLoadedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        // SubtitleEvent uses SourceUnloadedSerializer here, as in its contextual entry, so its
        // discriminator under TimedEvent and TimedValueEvent is that serializer's serial name.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleEvent::class,
            serializer = SourceUnloadedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = MetadataParsedEvent::class,
            serializer = MetadataParsedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleTrackAddedEvent::class,
            serializer = SubtitleTrackAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleAddedEvent::class,
            serializer = SubtitleAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleTrackChangedEvent::class,
            serializer = SubtitleTrackChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleChangedEvent::class,
            serializer = SubtitleChangedEventSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleTrackRemovedEvent::class,
            serializer = SubtitleTrackRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleRemovedEvent::class,
            serializer = SubtitleRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = SubtitleTracksChangedEvent::class,
            serializer = SubtitleTracksChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoDownloadQualityChangedEvent::class,
            serializer = VideoDownloadQualityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoQualityChangedEvent::class,
            serializer = VideoQualityChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoQualityAddedEvent::class,
            serializer = VideoQualityAddedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoQualityRemoved::class,
            serializer = VideoQualityRemovedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
        // This is the last registration. Once the block returns, the module is fixed, and later
        // changes to any serializer object take effect only through the instances it already
        // holds.
        registerPolymorphicSubclasses(
            builder = this,
            subclass = VideoQualitiesChangedEvent::class,
            serializer = VideoQualitiesChangedSerializer,
            baseClasses = arrayOf(TimedEvent::class, TimedValueEvent::class)
        )
    }
    // Assigning replaces any module already set on this builder instead of merging with it.
    // Everything needed must therefore be registered inside rf. The Json built from this builder
    // keeps this module for its whole life.
    json.serializersModule = rf

    // These run after the module assignment, so any of them that reads json.serializersModule sees
    // rf.
    json.b()
    json.a()
    json.c()
}

/**
 * A Kotlin lazy with the default synchronized mode runs the block once, on the first access to
 * value, and caches the result. Each lazy value runs configureJson separately, so each holds its
 * own Json and its own module object.
 */
val lazyValue2 = lazy { Json { configureJson(this) } }

/**
 * A separate lazy: its Json is built independently of lazyValue2, from the same configureJson
 * path.
 */
val lazyValue3 = lazy { Json { configureJson(this) } }

/**
 * Also built on first access only. Until then, no module or Json exists for this value.
 */
val lazyValue4 = lazy { Json { configureJson(this) } }

/**
 * The fourth independent Json built by configureJson. Each of the four carries its own copy of
 * every registration above.
 */
val lazyValue5 = lazy { Json { configureJson(this) } }
