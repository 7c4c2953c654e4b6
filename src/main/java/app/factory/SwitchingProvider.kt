/*
 * Acts as one provider whose get() builds a different dependency for each switchId: it calls
 * firstProvider.get() and then secondProvider.get(), casts both results to the types that branch
 * expects, and returns an object built from them. Several branches feed others through shared
 * types: case 3 takes the TrackFactory that case 2 builds and the BandwidthMeterHolder that case
 * 11 builds, so the surrounding wiring must supply matching providers. Case 11 holds most of the
 * logic, assembling a bandwidth meter from PlayerConfig, and any unlisted switchId builds a
 * SourceStore.
 */
package app.factory

import ads.AdSchedule
import ads.AdScheduleController
import ads.AdsReschedulingHandler

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler

import asset.AssetLoader

import bandwidth.BandwidthMeterHolder
import bandwidth.BandwidthSource
import bandwidth.ExponentialStatisticFactory
import bandwidth.PercentileStatisticFactory

import cast.CastHandler
import cast.CastLifecycle
import cast.CastMediaObserver
import cast.CastMessageChannel
import cast.CastMessageHandler
import cast.CastMessageSender
import cast.CastSessionManager
import cast.CastStateObserver
import cast.MediaSessionService

import channel.ChannelController
import channel.ChannelManager
import channel.ChannelNavigator

import com.bitmovin.player.api.BandwidthEstimationMode
import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.PlayerConfig
import com.google.android.gms.cast.framework.CastContext

import device.DeviceRepository

import dispatch.ScopedDispatcher

import estimation.FirstByteEstimator

import event.EventDispatcher
import app.subscription2.EventEmitter

import filter.FilterController
import filter.FilterExecutor
import filter.FilterRunner

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import media.MediaStore

import playback.NavigationController
import playback.NavigationData
import playback.PlaybackConfigurator
import playback.PlaybackService
import playback.RemotePlaybackService

import quality.QualityObserver

import remote.RemoteConfig

import render.RenderApi

import report.ReportService

import scope.ScopeProvider

import selection.TrackSelectionHandler

import source.MetadataManager
import source.MetadataStore
import source.PlayheadStore
import source.PlayheadTracker
import source.ProgressStore
import source.SourceRepository
import source.SourceStateReducer
import app.player.state3.SourceStateStore
import source.SourceStore

import subtitle.SubtitleEventForwarder
import subtitle.SubtitlePublisher
import subtitle.SubtitleRepository

import system.SystemInfoProvider

import app.player.flow.TimeService

import track.TrackFactory
import track.TrackFilterFactory

/**
 * Builds one dependency from two providers, chosen by [switchId].
 */
class SwitchingProvider(
    private val firstProvider: Fb.d_2<*>,
    private val secondProvider: Fb.d_2<*>,
    private val switchId: Int,) : Fb.d_2<Any> {
  /**
   * Nothing is cached: each call repeats both provider lookups and, in every branch except 9 and
   * 10, constructs a fresh object. A provider that returns the wrong type makes the as cast throw
   * ClassCastException.
   */
  override fun get(): Any =
      when (switchId) {
        0 -> {
          val apiReportProvider = firstProvider.get() as ReportService
          val renderApiProvider = secondProvider.get() as RenderApi
          RenderReportObserver(
              apiReportProvider,
              renderApiProvider)
        }

        1 -> {
          val filterExecutorProvider = firstProvider.get() as FilterExecutor
          val filterRunnerProvider = secondProvider.get() as FilterRunner
          FilterController(
              filterExecutorProvider,
              filterRunnerProvider)
        }

        // The TrackFactory built here is the type case 3 reads from its first provider.
        2 -> {
          val avMediaStoreProvider = firstProvider.get() as MediaStore
          val ffmpegAdsBindProvider = secondProvider.get() as EventDispatcher
          val avTrackFactoryProvider = TrackFactory(
              avMediaStoreProvider,
              ffmpegAdsBindProvider)
          avTrackFactoryProvider
        }

        // Takes a TrackFactory, as built by case 2, and a BandwidthMeterHolder, as built by case
        // 11; whether these instances are shared or fresh depends on how the providers are wired.
        3 -> {
          val avTrackFactoryProvider = firstProvider.get() as TrackFactory
          val ffmpegAdsTeardownProvider = secondProvider.get() as BandwidthMeterHolder
          val avTrackFilterFactoryProvider = TrackFilterFactory(
              avTrackFactoryProvider,
              ffmpegAdsTeardownProvider)
          avTrackFilterFactoryProvider
        }

        // The NavigationController argument is the type case 22 builds; case 13 takes it as well.
        4 -> {
          val recyclerStoreProvider = firstProvider.get() as PlayheadStore
          val navigationControllerProvider = secondProvider.get() as NavigationController
          TrackSelectionHandler(
              recyclerStoreProvider,
              navigationControllerProvider)
        }

        5 -> {
          val ffmpegAdsVideoProvider = firstProvider.get() as BandwidthSource
          val equalizerManagerProvider = secondProvider.get() as EventDispatcher
          QualityObserver(ffmpegAdsVideoProvider, equalizerManagerProvider)
        }

        // Cases 6 and 7 both read a SubtitleRepository but pair it with different targets: an
        // EventDispatcher here and an EventEmitter in case 7.
        6 -> {
          val ffmpegAdsSubtitlesProvider = firstProvider.get() as SubtitleRepository
          val radioManagerProvider = secondProvider.get() as EventDispatcher
          SubtitleEventForwarder(
              ffmpegAdsSubtitlesProvider,
              radioManagerProvider)
        }

        7 -> {
          val ffmpegAdsPlayerProvider = firstProvider.get() as SubtitleRepository
          val videoAdsManagerProvider = secondProvider.get() as EventEmitter
          SubtitlePublisher(
              ffmpegAdsPlayerProvider,
              videoAdsManagerProvider)
        }

        8 -> {
          val adScheduleProvider = firstProvider.get() as AdSchedule
          val adsReschedulingHandlerProvider = secondProvider.get() as AdsReschedulingHandler
          AdScheduleController(
              adScheduleProvider,
              adsReschedulingHandlerProvider)
        }

        // Returns the PlaybackService obtained from the first provider rather than a new object,
        // after registering it with the TimeService; each get call with this switchId registers it
        // again.
        9 -> {
          val playbackServiceProvider = firstProvider.get() as PlaybackService
          val timeServiceProvider = secondProvider.get() as TimeService
          timeServiceProvider.register(playbackServiceProvider)
          playbackServiceProvider
        }

        // Same as case 9, but for a RemotePlaybackService.
        10 -> {
          val playbackServiceProvider = firstProvider.get() as RemotePlaybackService
          val timeServiceProvider = secondProvider.get() as TimeService
          timeServiceProvider.register(playbackServiceProvider)
          playbackServiceProvider
        }

        // Builds a BandwidthMeterHolder from the Context and PlayerConfig; which meter goes inside
        // depends on the BandwidthMeterType read from the config.
        11 -> {
          val applicationContextProvider = firstProvider.get() as Context
          val applicationConfigProvider = secondProvider.get() as PlayerConfig
          val bandwidthMeterType = applicationConfigProvider.j.w
          // clock is shared by both branches: Default passes it to T2.i_2, and Experimental stores
          // it on scheduler.c.
          val clock = q2.u_2.a
          val abrConfig = applicationConfigProvider.g
          // The when is used as a value with no else, so it compiles only while Default and
          // Experimental cover every BandwidthMeterType.
          val bandwidthMeterProvider =
              when (bandwidthMeterType) {
                is BandwidthMeterType.Default -> {
                  val absDef = bandwidthMeterType.a
                  val appContext =
                      applicationContextProvider.applicationContext
                  // Eight track-type keys are seeded, key 0 with 1000000L and the rest with one
                  // shared constant, but the loop below overwrites every value, so here only the
                  // key set matters.
                  val estimatorDefaults = HashMap<Int, Long>(8)
                  estimatorDefaults[0] = 1000000L
                  estimatorDefaults[2] = -9_223_372_036_854_775_807L
                  estimatorDefaults[3] = -9_223_372_036_854_775_807L
                  estimatorDefaults[4] = -9_223_372_036_854_775_807L
                  estimatorDefaults[5] = -9_223_372_036_854_775_807L
                  estimatorDefaults[10] = -9_223_372_036_854_775_807L
                  estimatorDefaults[9] = -9_223_372_036_854_775_807L
                  estimatorDefaults[7] = -9_223_372_036_854_775_807L
                  // Negative values fall back to the defaults.
                  val initOverride = absDef.takeIf { it >= 0 } ?: 2000
                  // Example: abrConfig.a of null or -5 gives 1000000L, while 250000L is kept.
                  val sharingOverride = abrConfig.a?.takeIf { it >= 0L } ?: 1000000L
                  // Writing a value for a key already present is not a structural change to a
                  // HashMap, so assigning during key iteration does not throw; adding a new key
                  // inside this loop could raise ConcurrentModificationException.
                  for (trackType in estimatorDefaults.keys) {
                    estimatorDefaults[trackType] = sharingOverride
                  }
                  val meter = T2.i_2(
                      appContext,
                      estimatorDefaults,
                      initOverride,
                      clock,
                      false)
                  // The same meter instance fills both constructor slots of BandwidthMeterHolder.
                  BandwidthMeterHolder(meter, meter)
                }

                is BandwidthMeterType.Experimental -> {
                  // Unlike the Default branch, abrConfig.a is used as is: null leaves the seeded
                  // map untouched, and a negative value is not replaced.
                  val initFactoryInput =
                      abrConfig.a
                  val analyticsMode =
                      applicationContextProvider.applicationContext
                  U2.e_2(1)
                  ArrayList<Any>()
                  ArrayDeque<Any>()
                  CopyOnWriteArrayList<Any>()
                  // Same seeding as the Default branch, but here the values survive when
                  // initFactoryInput is null: key 0 keeps 1000000L and the other seven keep the
                  // shared constant.
                  val estimatorDefaults = HashMap<Int, Long>(8)
                  estimatorDefaults[0] = 1000000L
                  estimatorDefaults[2] = -9_223_372_036_854_775_807L
                  estimatorDefaults[3] = -9_223_372_036_854_775_807L
                  estimatorDefaults[4] = -9_223_372_036_854_775_807L
                  estimatorDefaults[5] = -9_223_372_036_854_775_807L
                  estimatorDefaults[10] = -9_223_372_036_854_775_807L
                  estimatorDefaults[9] = -9_223_372_036_854_775_807L
                  estimatorDefaults[7] = -9_223_372_036_854_775_807L
                  val scheduler = B0.d_2()
                  scheduler.b = U2.i_2()
                  scheduler.c = clock
                  val firstByteEstimator = FirstByteEstimator(1)
                  // The statistic factory follows the estimation mode: ExponentialWeightedAverage
                  // passes its single parameter and SlidingPercentile passes two; because there is
                  // no else, these must be the only modes.
                  val initFactory: U2.a_2 =
                      when (val bandwidthEstimationMode = bandwidthMeterType.a) {
                        is BandwidthEstimationMode.ExponentialWeightedAverage -> {
                          ExponentialStatisticFactory.invoke(
                              bandwidthEstimationMode.a)
                        }

                        is BandwidthEstimationMode.SlidingPercentile -> {
                          PercentileStatisticFactory.invoke(
                              bandwidthEstimationMode.a,
                              bandwidthEstimationMode.b)
                        }
                      }
                  scheduler.b = initFactory
                  // Here initOverride comes from bandwidthMeterType.b rather than from absDef, has
                  // no fallback for negatives, and the result of comparing it with zero is passed
                  // to q2.b_2.b before it is stored in scheduler.a.
                  val initOverride = bandwidthMeterType.b
                  q2.b_2.b(initOverride >= 0L)
                  scheduler.a = initOverride
                  val abstractionLayer =
                      U2.b_2(scheduler)
                  // Example: initFactoryInput of 500000L sets all eight keys to 500000L, while
                  // null skips the loop.
                  if (initFactoryInput != null) {
                    for (trackType in estimatorDefaults.keys) {
                      estimatorDefaults[trackType] =
                          initFactoryInput
                    }
                  }
                  // U2.c_2 receives true where the Default branch's T2.i_2 received false.
                  val c =
                      U2.c_2(
                          analyticsMode,
                          estimatorDefaults,
                          firstByteEstimator,
                          abstractionLayer,
                          true)
                  // c.i is set from bandwidthMeterType.c after construction, and c then fills both
                  // holder slots.
                  c.i = bandwidthMeterType.c
                  BandwidthMeterHolder(c, c)
                }
              }
          bandwidthMeterProvider
        }

        // The SourceStore read here is the type the fallback branch builds.
        12 -> {
          val ffmpegSDKProvider = firstProvider.get() as SourceStore
          val channelManagerProvider = secondProvider.get() as ChannelManager
          ChannelController(
              ffmpegSDKProvider,
              channelManagerProvider)
        }

        13 -> {
          val navigationControllerProvider = firstProvider.get() as NavigationController
          val deviceRepositoryProvider = secondProvider.get() as DeviceRepository
          ChannelNavigator(
              navigationControllerProvider,
              deviceRepositoryProvider)
        }

        // The first provider supplies a plain String, so a mismatched provider surfaces only as a
        // ClassCastException at this cast.
        14 -> {
          val coruotineScopePoolNameProvider = firstProvider.get() as String
          val dispatchPoolProvider = secondProvider.get() as SourceStore
          ScopedDispatcher(
              coruotineScopePoolNameProvider,
              dispatchPoolProvider)
        }

        15 -> {
          val handlerProvider = firstProvider.get() as Handler
          val coreSDKsProvider = secondProvider.get() as EventDispatcher
          CastHandler(
              handlerProvider,
              coreSDKsProvider)
        }

        16 -> {
          val applicationStatusProvider = firstProvider.get() as CastContext
          val mediaSessionServiceProvider = secondProvider.get() as MediaSessionService
          CastSessionManager(
              applicationStatusProvider,
              mediaSessionServiceProvider)
        }

        // Cases 17 and 18 take identical inputs, a SourceStateStore and a CastLifecycle, and
        // differ only in the observer class they build.
        17 -> {
          val rendererVisibilityProvider = firstProvider.get() as SourceStateStore
          val lifecycleApiProvider = secondProvider.get() as CastLifecycle
          CastStateObserver(
              rendererVisibilityProvider,
              lifecycleApiProvider)
        }

        18 -> {
          val rendererVisibilityProvider = firstProvider.get() as SourceStateStore
          val lifecycleApiProvider = secondProvider.get() as CastLifecycle
          CastMediaObserver(
              rendererVisibilityProvider,
              lifecycleApiProvider)
        }

        // The CastMessageSender argument is the type case 20 builds.
        19 -> {
          val windowProvider = firstProvider.get() as CastMessageChannel
          val windowParams = secondProvider.get() as CastMessageSender
          CastMessageHandler(
              windowProvider,
              windowParams)
        }

        20 -> {
          val isolatedKoinComponentSDKGraphProvider = firstProvider.get() as EventDispatcher
          val isolatedKoinComponentRadioGraphProvider =
              secondProvider.get() as RemoteConfig
          CastMessageSender(
              isolatedKoinComponentSDKGraphProvider,
              isolatedKoinComponentRadioGraphProvider)
        }

        // Takes the same Context and PlayerConfig pair as case 11 but passes both unchanged to
        // PlaybackConfigurator.
        21 -> {
          val applicationContextProvider = firstProvider.get() as Context
          val applicationConfigProvider = secondProvider.get() as PlayerConfig
          PlaybackConfigurator(
              applicationContextProvider,
              applicationConfigProvider)
        }

        // Builds the NavigationController that cases 4 and 13 take from their providers.
        22 -> {
          val rendererVisibilityProvider = firstProvider.get() as SourceStateStore
          val rendererDataProvider = secondProvider.get() as NavigationData
          NavigationController(
              rendererVisibilityProvider,
              rendererDataProvider)
        }

        23 -> {
          val assetManagerProvider = firstProvider.get() as AssetManager
          val coroutineScopeProvider = secondProvider.get() as ScopeProvider
          AssetLoader(
              assetManagerProvider,
              coroutineScopeProvider)
        }

        24 -> {
          val contextProvider = firstProvider.get() as Context
          val coreSDKsProvider = secondProvider.get() as EventDispatcher
          SystemInfoProvider(
              contextProvider,
              coreSDKsProvider)
        }

        // PlayheadStore is also the first input of case 4.
        25 -> {
          val coordinatePlayheadProvider = firstProvider.get() as PlayheadStore
          val playbackRestoreProgressStoreProvider =
              secondProvider.get() as ProgressStore
          PlayheadTracker(
              coordinatePlayheadProvider,
              playbackRestoreProgressStoreProvider)
        }

        26 -> {
          val playbackChannelDataRepositoryProvider = firstProvider.get() as SourceRepository
          val playbackMetadataManagerProvider = secondProvider.get() as MetadataManager
          MetadataStore(
              playbackChannelDataRepositoryProvider,
              playbackMetadataManagerProvider)
        }

        else -> {
          // Reached for any switchId outside 0 to 26, including negative values, so a wrong id
          // builds a SourceStore instead of failing.
          val playbackPlayheadStoreProvider = firstProvider.get() as SourceStateStore
          val playbackRestoreProgressStoreProvider =
              secondProvider.get() as SourceStateReducer
          SourceStore(
              playbackPlayheadStoreProvider,
              playbackRestoreProgressStoreProvider)
        }
      }
}
