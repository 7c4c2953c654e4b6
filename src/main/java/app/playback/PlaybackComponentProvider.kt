/*
 * A Dagger provider that builds one of two objects depending on which constructor created it. Each
 * of the ten provider fields serves two roles, named for both. The constructor taking an
 * InstanceFactory fills them with ad dependencies and sets kind 1. The other constructor fills
 * them with source dependencies and sets kind 0. get resolves each provider, casts the result to
 * the type its role needs and constructs a new object on every call.
 */
package app.playback

import ads.AdLoader
import ads.AdManager
import ads.AdPlayer
import ads.AdSchedule
import ads.AdViewHolder
import ads.DiscardSeekedOverAdsHandler
import ads.DiscardedAdsReschedulingHandler

import app.buffer.BufferUpdateService
import app.coroutine.AppCoroutineScope
import app.coroutine.CoroutineScopeHolder
import app.playback3.SourceStateListener
import app.player.exo.ExoPlayer
import app.player.state3.PlayerStore
import app.player.state3.SourceStateStore
import app.source.MediaTrackTranslator
import app.source.TrackSelectionTranslator
import app.subscription2.EventEmitter
import app.subscription2.SourceEventEmitter

import com.bitmovin.player.api.PlayerConfig

import dagger.internal.InstanceFactory
import dagger.internal.Provider

import player.adaptive.PlayerTrackSelector

/**
 * Shared factory: [kind] 0 builds a [MediaSourceStateAggregator], any other kind an [AdManager].
 */
internal class PlaybackComponentProvider : Provider<Any> {

    /**
     * 0 selects the MediaSourceStateAggregator branch of get; any other value, in practice 1,
     * selects the AdManager branch.
     */
    private val kind: Int
    /**
     * Each field holds the first named provider when kind is 0 and the second otherwise. The two
     * constructors assign them in different orders, so match fields by name, not by position.
     */
    private val sourceIdOrStore: Provider<*>
    private val scopeOrEventEmitter: Provider<*>
    private val storeOrScope: Provider<*>
    private val eventEmitterOrPlayerConfig: Provider<*>
    private val exoPlayerOrAdLoader: Provider<*>
    private val stateListenerOrAdPlayer: Provider<*>
    private val trackTranslatorOrViewGroupHolder: Provider<*>
    private val bufferServiceOrAdSchedule: Provider<*>
    private val selectionTranslatorOrReschedulingHandler: Provider<*>
    private val trackSelectorOrSeekHandler: Provider<*>

    /**
     * An InstanceFactory is itself a Provider. Passing one as the fourth argument therefore picks
     * this more specific overload, while a plain Provider there picks the source constructor.
     */
    constructor(
        store: Provider<*>,
        eventEmitter: Provider<*>,
        coroutineScope: Provider<*>,
        playerConfig: InstanceFactory<*>,
        adLoader: Provider<*>,
        adPlayer: Provider<*>,
        viewGroupHolder: Provider<*>,
        adSchedule: Provider<*>,
        discardedAdsReschedulingHandler: Provider<*>,
        discardSeekedOverAdsHandler: Provider<*>
    ) {
        // Routes get to the AdManager branch.
        kind = 1
        sourceIdOrStore = store
        scopeOrEventEmitter = eventEmitter
        storeOrScope = coroutineScope
        eventEmitterOrPlayerConfig = playerConfig
        exoPlayerOrAdLoader = adLoader
        stateListenerOrAdPlayer = adPlayer
        trackTranslatorOrViewGroupHolder = viewGroupHolder
        bufferServiceOrAdSchedule = adSchedule
        selectionTranslatorOrReschedulingHandler = discardedAdsReschedulingHandler
        trackSelectorOrSeekHandler = discardSeekedOverAdsHandler
    }

    /**
     * Source constructor; each argument goes to the field whose name begins with its role.
     */
    constructor(
        sourceId: Provider<*>,
        parentCoroutineScope: Provider<*>,
        store: Provider<*>,
        exoPlayer: Provider<*>,
        sourceStateListener: Provider<*>,
        mediaTrackTranslator: Provider<*>,
        bufferUpdateService: Provider<*>,
        trackSelectionTranslator: Provider<*>,
        trackSelector: Provider<*>,
        eventEmitter: Provider<*>
    ) {
        kind = 0
        sourceIdOrStore = sourceId
        scopeOrEventEmitter = parentCoroutineScope
        storeOrScope = store
        exoPlayerOrAdLoader = exoPlayer
        stateListenerOrAdPlayer = sourceStateListener
        trackTranslatorOrViewGroupHolder = mediaTrackTranslator
        bufferServiceOrAdSchedule = bufferUpdateService
        selectionTranslatorOrReschedulingHandler = trackSelectionTranslator
        trackSelectorOrSeekHandler = trackSelector
        // Assigned last, yet passed to MediaSourceStateAggregator as its tenth argument.
        eventEmitterOrPlayerConfig = eventEmitter
    }

    /**
     * Every call resolves all ten providers anew and builds a fresh object. A provider yielding an
     * unexpected type makes its cast throw ClassCastException.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val sourceId = sourceIdOrStore.get() as String
                val parentCoroutineScope = scopeOrEventEmitter.get() as CoroutineScopeHolder
                val store = storeOrScope.get() as SourceStateStore
                val exoPlayer = exoPlayerOrAdLoader.get() as ExoPlayer
                val sourceStateListener = stateListenerOrAdPlayer.get() as SourceStateListener
                val mediaTrackTranslator = trackTranslatorOrViewGroupHolder.get() as MediaTrackTranslator
                val bufferUpdateService = bufferServiceOrAdSchedule.get() as BufferUpdateService
                val trackSelectionTranslator = selectionTranslatorOrReschedulingHandler.get() as TrackSelectionTranslator
                val trackSelector = trackSelectorOrSeekHandler.get() as PlayerTrackSelector
                val eventEmitter = eventEmitterOrPlayerConfig.get() as SourceEventEmitter
                MediaSourceStateAggregator(
                    sourceId,
                    parentCoroutineScope,
                    store,
                    exoPlayer,
                    sourceStateListener,
                    mediaTrackTranslator,
                    bufferUpdateService,
                    trackSelectionTranslator,
                    trackSelector,
                    eventEmitter
                )
            }
            else -> {
                // Here each field's second role applies, so sourceIdOrStore yields the
                // PlayerStore.
                val store = sourceIdOrStore.get() as PlayerStore
                val eventEmitter = scopeOrEventEmitter.get() as EventEmitter
                val coroutineScope = storeOrScope.get() as AppCoroutineScope
                // The cast to InstanceFactory only narrows the static type, since the ad
                // constructor accepted nothing else for this field.
                val playerConfig = (eventEmitterOrPlayerConfig as InstanceFactory<*>).get() as PlayerConfig
                val adLoader = exoPlayerOrAdLoader.get() as AdLoader
                val adPlayer = stateListenerOrAdPlayer.get() as AdPlayer
                val viewGroupHolder = trackTranslatorOrViewGroupHolder.get() as AdViewHolder
                val adSchedule = bufferServiceOrAdSchedule.get() as AdSchedule
                val discardedAdsReschedulingHandler =
                    selectionTranslatorOrReschedulingHandler.get() as DiscardedAdsReschedulingHandler
                val discardSeekedOverAdsHandler = trackSelectorOrSeekHandler.get() as DiscardSeekedOverAdsHandler
                // AdManager gets the holder's view group as it is at this call, not the holder
                // itself.
                AdManager(
                    store,
                    eventEmitter,
                    coroutineScope,
                    playerConfig,
                    adLoader,
                    adPlayer,
                    viewGroupHolder.viewGroup,
                    adSchedule,
                    discardedAdsReschedulingHandler,
                    discardSeekedOverAdsHandler
                )
            }
        }
    }
}
