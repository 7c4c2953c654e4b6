/*
 * Extends DefaultTrackSelector so that the stored per-source audio, video-quality and subtitle
 * choices become selector overrides for each period, and so that adaptive selections receive the
 * quality limiter. selectParameters reads per-source state through sourceStores and turns it into
 * a ParametersBuilder. selectTracks runs the base selection and then hands qualityLimiter to the
 * resulting AdaptiveTrackSelection objects according to renderer type. The two lateinit maps
 * supply groups per source id, selectionBridge routes unsupported-track warnings to the source's
 * reporter, and shouldExcludeTrack filters emsg formats by label.
 */
package player.adaptive

import A0.ValueHelpers
import A9.VideoQualityService
import Ia.MappedTrackInfo
import J2.BaseSelectionFactory
import P2.AdSourceLoadJob
import S2.DefaultTrackSelector
import S2.ParametersBuilder
import S2.TrackSelection
import S2.TrackSelectorParameters
import Qc.AppUtils
import android.content.Context
import android.util.Pair
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import java.util.Collections
import k.QualityLimiter
import n2.AdSourceFlowHolder
import n2.ComposeStateFactory
import n2.LoadModeMapping
import app.player.exo.sourceIdForPeriod
import app.playback3.DefaultSource
import app.playback3.TrackSelectionHolder
import u7.ErrorCode3
import player.event.PlayerWarning
import app.player.state3.CacheWriter
import app.player.state3.ManifestSource
import G8.PlaylistIdentifier
import G8.SourceIdentifier
import E7.VideoQuality
import B7.TrackPreference
import Aa.toFormatList
import com.google.android.exoplayer2.trackselection.c_2
import androidx.media3.common.Format

class PlayerTrackSelector(
    composeStateFactory: ComposeStateFactory,
    baseSelectionFactory: BaseSelectionFactory,
    context: Context
) : DefaultTrackSelector(composeStateFactory, baseSelectionFactory, context) {

    /**
     * Must be assigned before getTrackGroups is called, or the lateinit access throws. A source id
     * with no entry yields an empty list.
     */
    lateinit var periodTrackGroups: LinkedHashMap<String, List<Any>>

    /**
     * Same contract as periodTrackGroups, read by getAudioGroups.
     */
    lateinit var periodAudioGroups: LinkedHashMap<String, List<Any>>

    /**
     * Copied by reference into adaptive selections during non-resampling selectTracks calls.
     * Reassigning it does not reach selections that already exist until the next such call.
     */
    var qualityLimiter: QualityLimiter? = null

    /**
     * When null, selectParameters returns baseParameters unchanged.
     */
    var sourceStores: StoreSourceHolder? = null

    /**
     * When null, onTrackNotSupported emits nothing.
     */
    var selectionBridge: c_2? = null

    override fun selectTracks(
        mappedTrackInfo: MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        rendererMixedMimeTypeAdaptationSupports: IntArray,
        mediaPeriodId: AdSourceLoadJob,
        timeline: LoadModeMapping,
        needsResamplingUpdates: Boolean
    ): Pair<Any, Any> {
        val result = super.selectTracks(
            mappedTrackInfo,
            rendererFormatSupports,
            rendererMixedMimeTypeAdaptationSupports,
            mediaPeriodId,
            timeline,
            needsResamplingUpdates
        )

        // Only a full selection, where needsResamplingUpdates is false, touches the limiters. The
        // selections array is indexed by renderer, so mappedTrackInfo.b at the same index gives
        // each renderer's type.
        if (!needsResamplingUpdates) {
            val selections = result.second as Array<TrackSelection?>

            for (i in selections.indices) {
                val selection = selections[i]

                if (selection is AdaptiveTrackSelection) {
                    val rendererType = (mappedTrackInfo.b as IntArray)[i]

                    // Renderer type 1 has its limiter cleared and type 2 receives the current one.
                    // Any other type, or any non-adaptive selection, keeps whatever it had.
                    when (rendererType) {
                        1 -> {
                            selection.qualityLimiter = null
                        }
                        2 -> {
                            selection.qualityLimiter = qualityLimiter
                        }
                    }
                }
            }
        }

        return result
    }

    override fun getAudioGroups(sourceId: String): List<Any> {
        return periodAudioGroups[sourceId] ?: Collections.emptyList()
    }

    override fun selectParameters(
        periodId: AdSourceLoadJob,
        timeline: LoadModeMapping,
        mappedTrackInfo: MappedTrackInfo
    ): TrackSelectorParameters {
        // Each early return below yields these base parameters unchanged, so a period without a
        // known source, store or manifest state gets no overrides.
        val currentParameters = baseParameters
        val sourceId = sourceIdForPeriod(timeline, periodId)

        if (sourceId == null) return currentParameters

        val stores = sourceStores ?: return currentParameters
        val sourceStore = stores.store.get(ManifestSource::class, sourceId) ?: return currentParameters
        val source = stores.sourceProvider.findSourceById(sourceId) ?: return currentParameters

        val builder = ParametersBuilder(currentParameters)

        // The source's own audio track only applies to the active period
        val stateId = periodId.periodUid
        // A Pair period uid is wrapped as a PlaylistIdentifier and anything else as a
        // SourceIdentifier before it is compared with the store's active period value.
        val periodKey = if (stateId is Pair<*, *>) {
            PlaylistIdentifier(stateId)
        } else {
            SourceIdentifier(stateId)
        }
        val periodKeyMatches = periodKey == sourceStore.activePeriod.state.value

        val unifiedAudioTrack = if (periodKeyMatches) {
            CacheWriter.findAudioTrack(sourceStore)
        } else {
            null
        }

        val playerBoundAudioTrack =
            if (periodKeyMatches && unifiedAudioTrack != null) unifiedAudioTrack.track else null

        // validate source binding and fetch values
        val attachment = (source as DefaultSource).attachment
            ?: throw IllegalStateException("The source is not attached to any player")

        val playerSelectedAudio = sourceStore.selectedAudioTrack.state.value as AudioTrack?
        val audioTrackPreference = sourceStore.selectedAudioQuality.state.value as TrackPreference

        // The audio branch runs when the player has selected a track or when the preferred audio
        // quality is anything other than "auto". With neither, no audio override is set.
        if (playerSelectedAudio != null || audioTrackPreference.id != "auto") {
            val audioTrackIdMapping = attachment.trackIdMapping
            
            // Both lookups map the track's d through the attachment's trackIdMapping. The player's
            // selected track is tried first, and the source's bound track is used only when that
            // yields no group.
            var audioGroup = if (playerSelectedAudio != null) {
                AppUtils.findMatchingTrackGroup(
                    mappedTrackInfo,
                    audioTrackIdMapping.findTrack(playerSelectedAudio.d)
                )
            } else null
            
            if (playerBoundAudioTrack != null) {
                val sourceAudioGroup = AppUtils.findMatchingTrackGroup(
                    mappedTrackInfo,
                    audioTrackIdMapping.findTrack(playerBoundAudioTrack.d)
                )

                // The player's selection wins; the source's track is the fallback
                if (audioGroup == null) {
                    audioGroup = sourceAudioGroup
                }
            }

            if (audioGroup != null) {
                val preference = audioTrackPreference
                // The first format whose a equals the preference id is chosen. For example, ids
                // [p, q, r] with preference q give indices [1]. No match, or "auto", gives an
                // empty index list, and the override is still set for the group.
                val indices = if (preference.id != "auto") {
                    // resolve index
                    val formats = audioGroup.toFormatList()
                    var index = -1
                    for (i in formats.indices) {
                        if (formats[i].a == preference.id) {
                            index = i
                            break
                        }
                    }
                    if (index != -1) listOf(index) else emptyList<Int>()
                } else emptyList<Int>()
                
                builder.setOverride(AdSourceFlowHolder(audioGroup, indices))
            }
        }

        // Handle video quality selection
        val videoQuality = sourceStore.selectedVideoQuality.state.value as VideoQuality

        // A fixed video quality becomes a single-track override for renderer type 2. If no track
        // matches its id, no video override is added.
        if (videoQuality != VideoQualityService.AUTO) {
            val trackInfo = AppUtils.findSelectedTrack(mappedTrackInfo, videoQuality.id, 2)

            if (trackInfo != null) {
                builder.setOverride(
                    AdSourceFlowHolder(
                        trackInfo.trackGroup,
                        listOf(trackInfo.trackIndex)
                    )
                )
            }
        }

        // Handle subtitle track selection
        val subtitleTrack = sourceStore.selectedSubtitleTrack.state.value as SubtitleTrack?

        val disabledTextRendererIndices = builder.disabledRenderers
        // With no subtitle track, the type 3 renderer is marked disabled in the builder's map.
        // Choosing a track removes that mark first, so an earlier disable does not persist.
        if (subtitleTrack == null) {
            val rendererIndex = AppUtils.findRendererIndex(mappedTrackInfo, 3)
            if (!disabledTextRendererIndices.get(rendererIndex)) {
                disabledTextRendererIndices.put(rendererIndex, true)
            }
        } else {
            val rendererIndex = AppUtils.findRendererIndex(mappedTrackInfo, 3)
            if (disabledTextRendererIndices.get(rendererIndex)) {
                disabledTextRendererIndices.delete(rendererIndex)
            }

            val trackInfo = AppUtils.findSelectedTrack(mappedTrackInfo, subtitleTrack.d, 3)

            if (trackInfo != null) {
                val override = AdSourceFlowHolder(
                    trackInfo.trackGroup,
                    listOf(trackInfo.trackIndex)
                )
                // Unlike the audio and video paths, this clears overrides matching the group's c
                // value before storing the new override keyed by its group.
                builder.clearOverridesOfType(override.trackGroup.c)
                builder.overrides.put(override.trackGroup, override)
            }
        }

        return TrackSelectorParameters(builder)
    }

    override fun getTrackGroups(sourceId: String): List<Any> {
        return periodTrackGroups[sourceId] ?: Collections.emptyList()
    }

    override fun onTrackNotSupported(sourceId: String?, format: Format) {
        // A warning is emitted only when the bridge is set and the source exists. In that case the
        // source id must be non-null or the !! throws, and an existing but unattached source
        // throws.
        val bridge = selectionBridge
        val reporter = if (bridge != null) {
            val sourceProvider = (bridge.b as TrackSelectionHolder).sourceProvider
            val source = sourceProvider.findSourceById(sourceId!!)
            if (source != null) {
                val attachment = (source as DefaultSource).attachment
                    ?: throw IllegalStateException("The source is not attached to any player")
                attachment.deficiencyReporter
            } else null
        } else null

        if (reporter != null) {
            val warning = PlayerWarning(
                ErrorCode3.UnsupportedCodecOrFormat,
                "Track not supported for automatic adaptive selection: $format"
            )
            reporter.emitter.emit(warning)
        }
    }

    override fun shouldExcludeTrack(format: Format, preferredLabel: String?, defaultLabel: String?): Boolean {
        val formatId = format.a
        // Only formats whose o is "application/x-emsg" and whose a ends with ":emsg" get a label,
        // taken from dropLastChars(5, 0, id); five is the length of ":emsg". Every other format is
        // kept.
        val label: String? = if ("application/x-emsg" == format.o && formatId != null && formatId.endsWith(":emsg")) {
            val delimiterIndex = ValueHelpers.dropLastChars(5, 0, formatId)
            delimiterIndex
        } else {
            null
        }
        // A labelled format is excluded only when its label matches neither the preferred nor the
        // default label. A null preferred or default label never matches.
        return label != null && label != preferredLabel && label != defaultLabel
    }
}
