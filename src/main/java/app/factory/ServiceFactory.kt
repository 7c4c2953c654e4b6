/*
 * Builds one of eighteen components by index, each from four injected providers whose results are
 * cast to the types the chosen constructor takes. The five-argument constructor sets all four
 * providers and the index. The four-argument one fixes the index at 17 and takes the context and
 * player config as Arguments, whose instance fields the else branch reads directly instead of
 * calling get(). Every call to get() constructs a new object, and only the index and provider
 * fields are kept.
 */
package app.factory

import inject.Arguments
import inject.Provider2
import ads.EventForwarder
import ads.LazyVideoAdPlayer
import ads.playback.AdControls
import android.content.Context
import app.cast3.CastSessionManager
import app.cast3.CastVolumeSync
import app.deficiency.DeficiencyReporter
import app.playback2.SourceEventBridge
import app.player.exo.ExoPlayer
import app.player.flow.DvrWindowUpdater
import app.player.flow.PlaybackTimeProvider
import app.player.flow.ProgressTicker
import app.player.flow.TimeBridge
import app.player.flow.TimeService
import app.player.state3.PlaybackErrorSink
import app.player.state3.PlayerStore
import app.player.state3.SourceStateStore
import app.playback3.PlaybackService
import app.playback3.SourceLoader
import app.playback3.SourceProvider
import app.playback3.SourceRegistry
import app.playback3.VolumeSynchronizer
import app.playlist.PlaylistConfig
import app.scope.AppCoroutineScope
import app.scope.DispatcherProvider
import app.source.ConfigServiceHolder
import app.source.SourceMediaFormatProvider
import app.source.SourceTrackObserver
import app.source.SubtitleLabelProvider
import app.source.config.SourceBundleFactory
import app.subscription2.EventEmitter
import app.subscription2.SourceEventEmitter
import app.subtitle.SourceSubtitleConfig
import app.subtitle.SubtitleTrackController
import com.bitmovin.player.api.PlayerConfig
import com.google.android.gms.cast.framework.CastContext
import interstitials.AdScheduler
import interstitials.InterstitialServices
import player.adaptive.PlayerTrackSelector
import scope.ScopeProvider

class ServiceFactory : Provider2 {
    // Selects which component get() creates.
    val factoryIndex: Int
    /**
     * Every numbered branch reads these first to fourth in order. Only the else branch reads the
     * third and fourth before the first.
     */
    val firstDependency: Provider2
    val secondDependency: Provider2
    val thirdDependency: Provider2
    val fourthDependency: Provider2

    /**
     * The index is not range-checked. Values of 17 or more, and negatives, reach the else branch,
     * which needs the third and fourth providers to be Arguments instances.
     */
    constructor(first: Provider2, second: Provider2, third: Provider2, fourth: Provider2, i: Int) {
        factoryIndex = i
        firstDependency = first
        secondDependency = second
        thirdDependency = third
        fourthDependency = fourth
    }

    /**
     * Parameter order differs from field order: the context and config Arguments go to the third
     * and fourth slots, and the two providers go to the first and second.
     */
    constructor(
        contextInstance: Arguments,
        playerConfigInstance: Arguments,
        storeProvider: Provider2,
        senderProvider: Provider2
    ) {
        // No numbered branch matches 17, so get() on an instance built this way always takes the
        // else branch and builds a LazyVideoAdPlayer.
        factoryIndex = 17
        thirdDependency = contextInstance
        fourthDependency = playerConfigInstance
        firstDependency = storeProvider
        secondDependency = senderProvider
    }

    /**
     * A provider that yields the wrong type fails with ClassCastException at its as cast.
     */
    override fun get(): Any {
        return when (factoryIndex) {
            0 -> {
                val sourceId = firstDependency.get() as String
                val sourceProvider = secondDependency.get() as SourceProvider
                val mediaFormatFilter = thirdDependency.get() as ConfigServiceHolder
                val deficiencyService = fourthDependency.get() as DeficiencyReporter

                SourceSession(sourceId, sourceProvider, mediaFormatFilter, deficiencyService)
            }
            1 -> {
                val provider = firstDependency.get() as SourceStateStore
                val service = secondDependency.get() as SourceEventEmitter
                val factory = thirdDependency.get() as PlayerTrackSelector
                val timing = fourthDependency.get() as ScopeProvider

                PlaybackSyncController(provider, service, factory, timing)
            }
            2 -> {
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter
                val player = fourthDependency.get() as ExoPlayer

                DvrWindowUpdater(sourceId, sourceStateStore, sourceEventEmitter, player)
            }
            3 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val store = secondDependency.get() as PlayerStore
                val playerConfig = thirdDependency.get() as PlayerConfig
                val eventEmitter = fourthDependency.get() as EventEmitter

                ProgressTicker(scope, store, playerConfig, eventEmitter)
            }
            4 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val store = secondDependency.get() as PlayerStore
                // Both time providers share a type and come from separate slots, so swapping their
                // bindings swaps which one TimeBridge receives first.
                val firstTimeProvider = thirdDependency.get() as PlaybackTimeProvider
                val secondTimeProvider = fourthDependency.get() as PlaybackTimeProvider

                TimeBridge(scope, store, firstTimeProvider, secondTimeProvider)
            }
            5 -> {
                val store = firstDependency.get() as PlayerStore
                val channel = secondDependency.get() as EventEmitter
                val timeProvider = thirdDependency.get() as PlaybackTimeProvider
                val playbackService = fourthDependency.get() as PlaybackService

                AdControls(store, channel, timeProvider, playbackService)
            }
            6 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val timeService = secondDependency.get() as TimeService
                val eventEmitter = thirdDependency.get() as EventEmitter
                val scheduler = fourthDependency.get() as AdScheduler

                // The constructor takes its arguments in a different order from the one they are
                // read in: time service, scheduler, emitter, then scope.
                InterstitialServices(timeService, scheduler, eventEmitter, scope)
            }
            7 -> {
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val mediaFormatProvider = thirdDependency.get() as SourceMediaFormatProvider
                val player = fourthDependency.get() as ExoPlayer

                SourceTrackObserver(sourceId, sourceStateStore, mediaFormatProvider, player)
            }
            8 -> {
                val store = firstDependency.get() as PlayerStore
                val player = secondDependency.get() as ExoPlayer
                val eventEmitter = thirdDependency.get() as EventEmitter
                val sourceProvider = fourthDependency.get() as SourceProvider

                SourceEventBridge(store, player, eventEmitter, sourceProvider)
            }
            9 -> {
                val castContext = firstDependency.get() as CastContext
                val sourceProvider = secondDependency.get() as SourceProvider
                val errorSink = thirdDependency.get() as PlaybackErrorSink
                val scope = fourthDependency.get() as AppCoroutineScope

                CastSessionManager(castContext, sourceProvider, errorSink, scope)
            }
            10 -> {
                val dispatcherProvider = firstDependency.get() as DispatcherProvider
                val errorSink = secondDependency.get() as PlaybackErrorSink
                val eventEmitter = thirdDependency.get() as EventEmitter
                val castContext = fourthDependency.get() as CastContext

                CastVolumeSync(dispatcherProvider, errorSink, eventEmitter, castContext)
            }
            11 -> {
                val sourceId = firstDependency.get() as String
                val sourceProvider = secondDependency.get() as SourceProvider
                val mediaFormatFilter = thirdDependency.get() as ConfigServiceHolder
                val deficiencyService = fourthDependency.get() as DeficiencyReporter

                // Takes the same four inputs as branch 0 but builds a SourceBundleFactory instead
                // of a SourceSession.
                SourceBundleFactory(sourceId, sourceProvider, mediaFormatFilter, deficiencyService)
            }
            12 -> {
                val dispatcherProvider = firstDependency.get() as DispatcherProvider
                val errorSink = secondDependency.get() as PlaybackErrorSink
                val eventEmitter = thirdDependency.get() as EventEmitter
                val player = fourthDependency.get() as ExoPlayer

                VolumeSynchronizer(dispatcherProvider, errorSink, eventEmitter, player)
            }
            13 -> {
                val sourceId = firstDependency.get() as String
                val sourceEventEmitter = secondDependency.get() as SourceEventEmitter
                val sourceStateStore = thirdDependency.get() as SourceStateStore
                val sourceProvider = fourthDependency.get() as SourceProvider

                // The emitter comes before the state store here, which reverses the order used in
                // most of the other source branches.
                SourceLoader(sourceId, sourceEventEmitter, sourceStateStore, sourceProvider)
            }
            14 -> {
                val eventEmitter = firstDependency.get() as EventEmitter
                val store = secondDependency.get() as PlayerStore
                val playlistConfig = thirdDependency.get() as PlaylistConfig
                val playerConfig = fourthDependency.get() as PlayerConfig

                SourceRegistry(eventEmitter, store, playlistConfig, playerConfig)
            }
            15 -> {
                val playerConfig = firstDependency.get() as PlayerConfig
                // Here the source id comes from the second provider rather than the first, as it
                // does in the other id-based branches.
                val sourceId = secondDependency.get() as String
                val sourceProvider = thirdDependency.get() as SourceProvider
                val labelProvider = fourthDependency.get() as SubtitleLabelProvider

                SourceSubtitleConfig(playerConfig, sourceId, sourceProvider, labelProvider)
            }
            16 -> {
                val sourceStateStore = firstDependency.get() as SourceStateStore
                val sourceEventEmitter = secondDependency.get() as SourceEventEmitter
                val trackSelector = thirdDependency.get() as PlayerTrackSelector
                val scopeProvider = fourthDependency.get() as ScopeProvider

                SubtitleTrackController(sourceStateStore, sourceEventEmitter, trackSelector, scopeProvider)
            }
            else -> {
                // Context and player config are read from the wrapped instance without calling
                // get(). A provider that is not Arguments in either slot throws
                // ClassCastException.
                val context = (thirdDependency as Arguments).instance as Context
                val playerConfig = (fourthDependency as Arguments).instance as PlayerConfig
                // The first provider must yield a PlaybackErrorSink and the second an
                // EventForwarder.
                val store = firstDependency.get() as PlaybackErrorSink
                val adPlaybackEventSender = secondDependency.get() as EventForwarder

                LazyVideoAdPlayer(context, playerConfig, store, adPlaybackEventSender)
            }
        }
    }
}
