/*
 * CaseDispatcher is a one-argument function whose body is picked once, by caseId at construction,
 * and then run on every invoke call. The cases cover several jobs: closing or reporting an ad
 * break's tracker, decoding persisted records into media events, setting up kotlinx.serialization
 * JsonBuilder instances, handling player timeouts, pulling values out of regex matches, and a few
 * passthroughs. Most cases cast arg to the one type they expect, so a wrong or null argument for
 * the chosen case throws at the cast. Instances keep no state of their own; every effect lands on
 * the passed object or on globals such as DataSerializer.json and AppConfig.
 */
package ads.playback

import android.util.Log
import app.adsample.AdTracker
import app.adtracking.AdBreakState
import app.analytics.AnalyticsEvent
import app.analytics.TimeoutReason
import app.cast.getAudioTracks
import app.cast.getVideoTracks
import app.decoder.DecoderInitException
import app.jsonconfig.JsonDefaults
import app.logging.LogLevel
import app.mediaevents.MediaEvent
import app.mediaevents.MediaEventBase
import app.payload.Payload
import app.persistence.PersistedRecord
import app.player.PlayerState
import app.player.PlayerStateMachine
import app.player.PlayerStateTimeout
import app.player.QualityChangeState
import app.player.PlayerImpl
import app.util.AppConfig
import app.util.DataSerializer
import app.util.TimeUtils
import app.vast.VastAdSource
import app.vast.VastMedia
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceAdaptationConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceNetworkConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.offline.OfflineContent
import com.google.android.gms.cast.MediaStatus
import coroutine.AppUtils
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import player.event.SourceRemoved
import player.serializers.OfflineContentSerializer
import player.serializers.OfflineSourceConfigSerializer
import player.serializers.PayloadSerializer
import player.serializers.SourceAdaptationConfigSerializer
import player.serializers.SourceConfigSerializer
import player.serializers.SourceLiveConfigSerializer
import player.serializers.SourceNetworkConfigSerializer
import player.serializers.SubtitleTrackSerializer
import player.serializers.TargetSynchronizationConfigSerializer
import player.serializers.ThumbnailTrackSerializer
import player.serializers.VrConfigSerializer
import player.serializers.VrViewingWindowConfigSerializer

/** Several small function bodies in one class; [caseId] selects which one runs. */
class CaseDispatcher(
  @JvmField val caseId: Int
) : (Any?) -> Any? {
  /**
   * Side-effect cases return Unit, and the rest return a derived value. Any caseId outside 0 to 24
   * falls to the final branch, which expects a MatchResult.
   */
  override fun invoke(arg: Any?): Any? {
    when (caseId) {
      // Case 0 only performs the cast, so it fails for any argument that is not a
      // LoadStateCollector, null included.
      0 -> { arg as LoadStateCollector
            return Unit }
      // Case 1 finishes the active ad only when both adTracker and adBreak are set; if either is
      // null it does nothing.
      1 -> { val state = arg as AdBreakState
              val tracker = state.adTracker
              if (tracker != null) {
                  val adBreak = state.adBreak
                  if (adBreak != null) {
                      tracker.videoBitrate = 1L
                      // Here videoFramerateFps is loaded with the current playback position rather
                      // than a frame rate, and the next line stores that position as a percentage
                      // of the ad's duration in videoResolutionHeight.
                      tracker.videoFramerateFps = state.currentPosition()
                      tracker.videoResolutionHeight = TimeUtils.toPercent(tracker.videoFramerateFps, tracker.ad.duration)
                      // pending and adTracker are cleared before report runs, so the state no
                      // longer points at this tracker during reporting; adBreak is left in place.
                      state.pending = null
                      state.adTracker = null
                      state.report(adBreak, tracker, tracker.videoFramerateFps)
                  }
              }
              return Unit }
      // Case 2 drops the tracker, the pending value and the ad break without reporting anything.
      2 -> { val state = arg as AdBreakState
              state.pending = null
              state.adTracker = null
              state.adBreak = null
              return Unit }
      // Case 3 follows case 1's conditions, but it reports a copy of the tracker and passes the
      // ad's full duration instead of the current position.
      3 -> { val state = arg as AdBreakState
              val activeTracker = state.adTracker
          if (activeTracker != null) {
              val currentBreak = state.adBreak
              if (currentBreak != null) {
                  // Copy the active tracker
                  val newBreakTracker = AdTracker(
                      adBreak = activeTracker.adBreak,
                      enabledUrnPrefix = activeTracker.enabledUrnPrefix,
                      sessionId = activeTracker.sessionId,
                      playerVersion = activeTracker.playerVersion,
                      osName = activeTracker.osName,
                      osVersion = activeTracker.osVersion,
                      playerName = activeTracker.playerName,
                      streamUrl = activeTracker.streamUrl,
                      streamType = activeTracker.streamType,
                      videoProtocol = activeTracker.videoProtocol,
                      videoBitrate = activeTracker.videoBitrate,
                      videoFramerateFps = activeTracker.videoFramerateFps,
                      videoResolutionWidth = activeTracker.videoResolutionWidth,
                      distributor = activeTracker.distributor,
                      audioLanguage = activeTracker.audioLanguage,
                      audioCodec = activeTracker.audioCodec,
                      videoCodec = activeTracker.videoCodec,
                      subtitleIsOn = activeTracker.subtitleIsOn,
                      videoTechCoverage = activeTracker.videoTechCoverage,
                      audioChannels = activeTracker.audioChannels,
                      videoResolutionHeight = activeTracker.videoResolutionHeight,
                      audioSamplerateHz = activeTracker.audioSamplerateHz,
                      videoDurationSec = activeTracker.videoDurationSec,
                      isVideoDrm = activeTracker.isVideoDrm,
                      streamMode = activeTracker.streamMode,
                      cmsId = activeTracker.cmsId,
                      bookmarkId = activeTracker.bookmarkId,
                      subtitleLanguage = activeTracker.subtitleLanguage,
                      protocolVersion = activeTracker.protocolVersion,
                      contentId = activeTracker.contentId,
                      total_duration = activeTracker.total_duration,
                      state = activeTracker.state,
                      ad = activeTracker.ad
                  )

                  // This overwrites only the copy; the tracker that was active keeps its own
                  // videoBitrate.
                  newBreakTracker.videoBitrate = 1L
                  
                  // Clear the active tracker and report the copy
                  state.pending = null
                  state.adTracker = null
                  // As in case 1, adBreak stays set after the report; only pending and adTracker
                  // are cleared.
                  state.report(currentBreak, newBreakTracker, activeTracker.ad.duration)
              }
          }
   return Unit
}
      4 -> { val value = arg as VastAdSource
            return value.value }
      5 -> { val value = arg as VastMedia
            return value.value }
      // The string's content is ignored, and the result is always "?".
      6 -> { arg as String
            return "?" }
      // Case 7 decodes record.data as a MediaEventBase. On a SerializationException or
      // IllegalArgumentException it logs and returns null; any other exception propagates to the
      // caller.
      7 -> { val record = arg as PersistedRecord
            val result: Any? = try {
                DataSerializer.json.decodeFromString(MediaEventBase.serializer(), record.data)
            } catch (e: SerializationException) {
                SentryLogcatAdapter.e("DataSerializerKotlinX", "Failed to deserialize data for class: ${MediaEventBase::class.java.simpleName} : $e")
                null
            } catch (e: IllegalArgumentException) {
                SentryLogcatAdapter.e("DataSerializerKotlinX", "Failed to deserialize data for class: ${MediaEventBase::class.java.simpleName} : $e")
                null
            }
            return result }
      // Case 8 is the same decode-or-null path, but for MediaEvent.
      8 -> { val record = arg as PersistedRecord
            val result: Any? = try {
                DataSerializer.json.decodeFromString(MediaEvent.serializer(), record.data)
            } catch (e: SerializationException) {
                SentryLogcatAdapter.e("DataSerializerKotlinX", "Failed to deserialize data for class: ${MediaEvent::class.java.simpleName} : $e")
                null
            } catch (e: IllegalArgumentException) {
                SentryLogcatAdapter.e("DataSerializerKotlinX", "Failed to deserialize data for class: ${MediaEvent::class.java.simpleName} : $e")
                null
            }
            return result }
      // The result is capture group 1, or null when the pattern has no first group. A group that
      // exists but did not take part in the match gives an empty string, not null.
      9 -> { val match = arg as MatchResult
            return match.groupValues.getOrNull(1) }
      // encodeDefaults writes properties that hold default values, classDiscriminator names the
      // JSON key that carries the type of a polymorphic value, and ignoreUnknownKeys lets input
      // carry fields the classes lack. Payload is then encoded through the contextual
      // PayloadSerializer.
      10 -> { val json = arg as JsonBuilder
            json.encodeDefaults = true
            json.classDiscriminator = "jvmType"
            json.ignoreUnknownKeys = true
            json.serializersModule = SerializersModule {
                contextual(Payload::class, PayloadSerializer)
            }
            return Unit }
      11 -> { JsonDefaults.configure(arg as JsonBuilder)
            return Unit }
      // Case 12 registers serializers for offline content and its source configs. The polymorphic
      // block lets a field declared as SourceConfig hold an OfflineSourceConfig, tagged under the
      // "jvmType" key.
      12 -> { val json = arg as JsonBuilder
            json.encodeDefaults = true
            json.classDiscriminator = "jvmType"
            json.ignoreUnknownKeys = true
            json.serializersModule = SerializersModule {
                contextual(OfflineContent::class, OfflineContentSerializer)
                contextual(SourceConfig::class, SourceConfigSerializer)
                contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
                contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
                contextual(VrConfig::class, VrConfigSerializer)
                contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
                polymorphic(SourceConfig::class) {
                    subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
                }
            }
            return Unit }
      // Case 13 keeps case 12's registrations except OfflineContent, and adds serializers for
      // live, synchronization, network, adaptation and subtitle configuration.
      13 -> { val json = arg as JsonBuilder
            json.encodeDefaults = true
            json.classDiscriminator = "jvmType"
            json.ignoreUnknownKeys = true
            json.serializersModule = SerializersModule {
                contextual(SourceConfig::class, SourceConfigSerializer)
                contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
                contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
                contextual(VrConfig::class, VrConfigSerializer)
                contextual(SourceLiveConfig::class, SourceLiveConfigSerializer)
                contextual(TargetSynchronizationConfig::class, TargetSynchronizationConfigSerializer)
                contextual(SourceNetworkConfig::class, SourceNetworkConfigSerializer)
                contextual(SourceAdaptationConfig::class, SourceAdaptationConfigSerializer)
                contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
                contextual(SubtitleTrack::class, SubtitleTrackSerializer)
                polymorphic(SourceConfig::class) {
                    subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
                }
            }
            return Unit }
      14 -> { arg as ClassSerialDescriptorBuilder
            return Unit }
      // value.type selects the timeout. 0 is the rebuffering timeout on a PlayerStateMachine, 1 is
      // the video-start timeout on a PlayerStateMachine, and any other number resets a
      // QualityChangeState.
      15 -> { val value = arg as PlayerStateTimeout
            when (value.type) {
                0 -> {
                    val machine = value.target as PlayerStateMachine
                    if (AppConfig.logLevel == LogLevel.DEBUG) Log.d("PlayerStateMachine", "rebufferingTimeout finish")
                    // The holder's value must be a PlayerImpl; any other value, null included,
                    // throws here before anything is reported.
                    val player = machine.playerHolder.value as PlayerImpl
                    // The error is sent with the current time in milliseconds before the state is
                    // reset, so it carries the position at which buffering timed out.
                    machine.sendError(TimeUtils.toMillis(player.currentTime), AnalyticsEvent.ANALYTICS_BUFFERING_TIMEOUT_REACHED.code)
                    machine.rebufferCount = 0
                    // Passing null removes every pending callback and message on this handler, so
                    // timeouts still queued on it cannot fire against the reset machine.
                    machine.handler.removeCallbacksAndMessages(null)
                    machine.resetState()
                    // The state is assigned after resetState, so the machine ends in INITIAL
                    // whatever resetState leaves behind.
                    machine.currentState = PlayerState.INITIAL
                }
                1 -> {
                    val machine = value.target as PlayerStateMachine
                    if (AppConfig.logLevel == LogLevel.DEBUG) Log.d("PlayerStateMachine", "VideoStartTimeout finish")
                    // The reason is stored before the transition so that it is already set when
                    // the machine enters STARTUP_FAILED.
                    machine.startFailedReason = TimeoutReason.TIMEOUT
                    machine.transitionTo(PlayerState.STARTUP_FAILED, 0L, null)
                }
                else -> {
                    val qualityState = value.target as QualityChangeState
                    if (AppConfig.logLevel == LogLevel.DEBUG) Log.d("j7.k", "qualityChangeResetTimeout finish")
                    // Only the counter is cleared; no other quality state changes.
                    qualityState.changeCount = 0
                }
            }
            return Unit }
      // With explicitNulls set to false, null properties are left out of encoded JSON, and missing
      // nullable fields decode as null.
      16 -> { val json = arg as JsonBuilder
            json.encodeDefaults = true
            json.explicitNulls = false
            json.ignoreUnknownKeys = true
            return Unit }
      17 -> { val status = arg as MediaStatus
            return getVideoTracks(status) }
      18 -> { val status = arg as MediaStatus
            return getAudioTracks(status) }
      // After a source is removed, the callback on that source's metadata is cleared; the metadata
      // lookup is the get-or-create call, so an entry can be created just to be cleared.
      19 -> { val event = arg as SourceRemoved
            AppUtils.getOrCreateSourceMetadata(event.source).callback = null
            return Unit }
      // Group 1 becomes the key unchanged, and group 2 loses any surrounding double quotes, so a
      // value matched as "en" with its quotes becomes en. A pattern with fewer than two groups
      // throws on the indexing.
      20 -> { val match = arg as MatchResult
            val groups = match.groupValues
            val key = groups[1]
            val value = groups[2].trim('"')
            return Pair(key, value) }
      21 -> { val exception = arg as DecoderInitException
            return exception.fallbackException }
      // The returned iterator comes straight from the sequence, so a sequence that can be iterated
      // only once is used up by this iterator.
      22 -> { val value = arg as Sequence<*>
            return value.iterator() }
      // Case 23 returns its argument unchanged, null included.
      23 -> { return arg }
      // Case 24 returns a Boolean that is true only for a null argument.
      24 -> { return arg == null }
      else -> { val match = arg as MatchResult
            // Group 1 is returned with surrounding whitespace trimmed; a pattern without a first
            // group throws here.
            return match.groupValues[1].trim() }
    }
  }
}
